/*
 * Loads the current user's home info in the background for the fifth guide step and then fills the
 * avatar and name views. The avatar is fetched through the Universal Image Loader singleton using
 * the activity's display options. The HomeEngine is stored on the activity so a failed load can
 * report its error fields through showError.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.bean.UserInfoBean;

class ProfileLoadTask extends AsyncTask<String, Void, UserInfoBean> {
    private final RegisterYirenGuideSetupFiveActivity activity;

    ProfileLoadTask(RegisterYirenGuideSetupFiveActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected UserInfoBean doInBackground(String... params) {
        // The engine is kept on the activity because onPostExecute reads its result code and
        // messages when the load returns null.
        activity.homeEngine = new HomeEngine(activity.getApplicationContext());
        // The user comes from AppConfig.currentUserId; the string params are not used.
        return activity.homeEngine.getHomeInfo(AppConfig.currentUserId);
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        super.onPostExecute(result);
        // The values shown come from AppConfig.cachedUserInfo; the fetched result only decides
        // which branch runs.
        if (result != null) {
            // The image is requested only for a non-null, non-empty image name; the URL joins the
            // base address, the image name and its extension in that order.
            if (AppConfig.cachedUserInfo.getImg() != null && !AppConfig.cachedUserInfo.getImg().equals("")) {
                ImageLoader.getInstance().displayImage(
                        "http://images.example/" + AppConfig.cachedUserInfo.getImg() + AppConfig.cachedUserInfo.getImgext(),
                        activity.avatarView, activity.imageOptions);// 获取头像图片
            }
            activity.nameView.setText(AppConfig.cachedUserInfo.getAsname());
        } else {
            // With result code 4 nothing is shown and the views keep their previous content.
            if (activity.homeEngine.resultCode != 4) {
                activity.showError(activity, activity.homeEngine.resultCode,
                        activity.homeEngine.errorCode, activity.homeEngine.title,
                        activity.homeEngine.message);// 统一处理异常;
            }
        }
    }
}
