/*
 * Fetches the profile for the activity's userId in the background and shows its avatar and name,
 * or a toast if the result is null.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.util.DialogHelper;

class UserInfoLoadTask extends AsyncTask<Void, Void, UserInfoBean> {
    final ChannelUserRecommendPictureActivity activity;

    UserInfoLoadTask(ChannelUserRecommendPictureActivity channelUserRecommendPictureActivity){
        activity = channelUserRecommendPictureActivity;
    }


    @Override
    protected UserInfoBean doInBackground(Void... params) {
        return loadUserInfo(params);
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        showUserInfo(result);
    }

    protected UserInfoBean loadUserInfo(Void... params) {
        UserInfoBean homeBean = null;
        HomeEngine engine = new HomeEngine(activity.getApplicationContext());
        // The engine is built from the application context, and the lookup uses activity.userId as
        // it stands when the task runs.
        homeBean = engine.getHomeInfo(activity.userId);
        return homeBean;
    }

    protected void showUserInfo(UserInfoBean result) {
        if (result != null) {
            // Stored on the activity so PictureLoadTask can use its asname when rendering
            // pictures.
            activity.userInfo = result;
            // The avatar URL is loaded asynchronously into avatarView with the activity's display
            // options.
            ImageLoader.getInstance().displayImage(activity.userInfo.getUrl(), activity.avatarView, activity.displayOptions);
            activity.nameView.setText(activity.userInfo.getAsname());
        } else {
            DialogHelper.showToast(activity.getApplicationContext(), "获取个人信息失败");
        }
    }
}
