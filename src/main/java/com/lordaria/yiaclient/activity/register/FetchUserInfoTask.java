/*
 * Holds a YirenRegisterTask and reaches the activity through it. In doInBackground it builds a
 * HomeEngine and loads the user info for the stored user JSON; in onPostExecute it caches that
 * info or reports the failure. Either way, it then hides progressLayout and moves on to step five
 * with a slide-left transition.
 */
package com.lordaria.yiaclient.activity.register;

import android.view.View;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

/**
 * Background task used to fetch user info
 */
class FetchUserInfoTask extends NetworkAsyncTask<Void, Void, UserInfoBean> {

    final YirenRegisterTask registerTask;

    FetchUserInfoTask(YirenRegisterTask task) {
        this.registerTask = task;
    }

    protected void onPreExecute() {
    }

    protected UserInfoBean doInBackground(Void... params) {
        // The engine is stored on the activity so that onPostExecute can read its resultCode,
        // errorCode, title and message after a failure.
        registerTask.activity.homeEngine = new HomeEngine(
                registerTask.activity.getApplicationContext());
        // Uses the user JSON stored by YirenRegisterTask; it is non-null, because this task only
        // starts on success.
        return registerTask.activity.homeEngine
                .getHomeInfo(registerTask.activity.userJson);
    }

    protected void onPostExecute(final UserInfoBean result) {
        // Dismisses the DialogHelper progress dialog first, for both outcomes.
        DialogHelper.dismissProgress();
        UserInfoBean userInfo = result;
        if (userInfo != null) {
            // The info is kept in a static field on AppConfig, and a failed fetch leaves any
            // earlier value in place.
            AppConfig.cachedUserInfo = userInfo;
        } else {
            if (registerTask.activity.homeEngine.resultCode != 4)
                registerTask.activity.showError(
                        registerTask.activity,
                        registerTask.activity.homeEngine.resultCode,
                        registerTask.activity.homeEngine.errorCode,
                        registerTask.activity.homeEngine.title,
                        registerTask.activity.homeEngine.message);
            // A failure does not stop the flow; after this toast, the code below still opens step
            // five.
            DialogHelper.showToast(registerTask.activity.getApplicationContext(), "获取个人信息失败");
        }
        // 关闭载入提示页面
        registerTask.activity.progressLayout.setVisibility(View.GONE);
        // 跳转到第五步
        AppUtils.startActivity(registerTask.activity,
                RegisterYirenGuideSetupFiveActivity.class);
        registerTask.activity.overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);

    }
}
