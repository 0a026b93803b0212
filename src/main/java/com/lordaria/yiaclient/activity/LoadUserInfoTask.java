/*
 * Loads the current user's profile on a background thread and fills in the fragment's header.
 * onPreExecute shows the loading layout. doInBackground fetches the info for
 * AppConfig.currentUserId and stores it on the fragment. onPostExecute caches that info in
 * AppConfig.cachedUserInfo and shows the name, avatar, module layout and follow and fan counts. It
 * then hides the loading layout.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.task.NetworkAsyncTask;

/**
 * 加载用户信息，更新表头
 * 
 */
class LoadUserInfoTask extends NetworkAsyncTask<String, Void, UserInfoBean> {

    final LoggedInMineFragment profileActivity;

    LoadUserInfoTask(LoggedInMineFragment profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    protected UserInfoBean doInBackground(String... params) {
        return loadUserInfo(params);
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        showUserInfo(result);
    }

    @Override
    protected void onPreExecute() {
        profileActivity.loadingLayout.setVisibility(View.VISIBLE);
    }

    protected UserInfoBean loadUserInfo(String... args) {
        HomeEngine homeEngine = new HomeEngine(profileActivity
                .getActivity().getApplicationContext());
        // Storing the result on the fragment lets showUserInfo read the same object again through
        // profileActivity.userInfo.
        profileActivity.userInfo = homeEngine
                .getHomeInfo(AppConfig.currentUserId);

        return profileActivity.userInfo;
    }

    protected void showUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            AppConfig.cachedUserInfo = userInfo;
            profileActivity.nameText.setText(userInfo.getAsname());
            profileActivity.imageLoader.displayImage(userInfo.getUrl(),
                    profileActivity.homeIcon,
                    profileActivity.displayOptions);

            // The module layout is set up only when info arrived.
            profileActivity.initModuleLayout();
        }
        // The loading layout is hidden whether or not the fetch succeeded; a null result returns
        // here before the counts are touched.
        profileActivity.loadingLayout.setVisibility(View.GONE);
        if (profileActivity.userInfo == null) {
            return;
        }

        // Counts are strings, so a non-numeric value makes parseInt throw. Below 10000 the raw
        // text is shown, and 10000 or more shows whole ten-thousands plus 万: 25000 gives "2万" and
        // 9999 gives "9999". Zero or a negative count shows " 0".
        if (Integer.parseInt(profileActivity.userInfo.getFfnums()) > 0) {
            if (Integer.parseInt(profileActivity.userInfo.getFfnums()) < 10000) {
            	profileActivity.followCountText.setText(profileActivity.userInfo
                        .getFfnums());
            } else {
            	profileActivity.followCountText.setText(Integer
                        .parseInt(profileActivity.userInfo.getFfnums()) / 10000
                        + "万");
            }
        } else {
        	profileActivity.followCountText.setText(" 0");
        }
        // The fan count follows the same display rules as the follow count.
        if (Integer.parseInt(profileActivity.userInfo.getFwnums()) > 0) {
            if (Integer.parseInt(profileActivity.userInfo.getFwnums()) < 10000) {
            	profileActivity.fansCountText.setText(profileActivity.userInfo
                        .getFwnums());
            } else {
            	profileActivity.fansCountText.setText(Integer
                        .parseInt(profileActivity.userInfo.getFwnums()) / 10000
                        + "万");
            }
        } else {
        	profileActivity.fansCountText.setText(" 0");
        }

    }

}
