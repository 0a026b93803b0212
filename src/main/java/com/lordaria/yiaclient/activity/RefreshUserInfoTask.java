/*
 * Reloads the current user's profile on a background thread and updates the fragment's header.
 * onPreExecute shows the loading layout. doInBackground fetches info for AppConfig.currentUserId
 * into the fragment's userInfo. onPostExecute caches it in AppConfig.cachedUserInfo and sets the
 * name, avatar and follow and fan counts, without setting up the module layout. It then hides the
 * loading layout.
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
class RefreshUserInfoTask extends NetworkAsyncTask<String, Void, UserInfoBean> {

    final LoggedInMineFragment profileActivity;

    RefreshUserInfoTask(LoggedInMineFragment profileActivity) {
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
        // The fetched info is kept on the fragment, and showUserInfo later reads the counts from
        // that field.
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

        }
        // Loading ends on both success and failure; when nothing came back, the method stops
        // before any count is parsed.
        profileActivity.loadingLayout.setVisibility(View.GONE);
        if (profileActivity.userInfo == null) {
            return;
        }

        // parseInt requires a numeric count string. Values 1 to 9999 appear as they are, and 10000
        // or more become whole ten-thousands plus 万, so 123456 gives "12万". Anything not above
        // zero is shown as " 0".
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
        // Fans are formatted with the same thresholds as follows.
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
