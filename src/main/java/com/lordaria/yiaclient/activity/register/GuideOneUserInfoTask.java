/*
 * Fetches the current user's home info in the background for the first registration guide step,
 * caches it in AppConfig.cachedUserInfo and then lets the activity advance through goNext. The
 * HomeEngine it creates is stored on the activity so the failure branch can read its result code,
 * error code, title and message.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.NetworkAsyncTask;

class GuideOneUserInfoTask extends NetworkAsyncTask<String, Void, UserInfoBean> {
    private final RegisterGuideSetupOneActivity activity;

    GuideOneUserInfoTask(RegisterGuideSetupOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected UserInfoBean doInBackground(String... params) {
        activity.homeEngine = new HomeEngine(activity);
        // The ignored params are not used; the user comes from AppConfig.currentUserId, which must
        // already be set by registration or login.
        return activity.homeEngine.getHomeInfo(AppConfig.currentUserId);
    }

    @Override
    protected void onPostExecute(UserInfoBean userInfoBean) {
        // A null result means the step does not advance; the user stays on this screen with at
        // most the error dialog.
        if (userInfoBean != null) {
            AppConfig.cachedUserInfo = userInfoBean;
            activity.goNext();
        } else {
            // Result code 4 suppresses the error dialog, so that failure passes silently.
            if (activity.homeEngine.resultCode != 4) {
                activity.showError(activity, activity.homeEngine.resultCode,
                        activity.homeEngine.errorCode, activity.homeEngine.title,
                        activity.homeEngine.message);// 统一处理异常;
            }
        }
    }
}
