/*
 * After a successful registration, loads the new user's home info by the id RegisterSubmitTask
 * stored in registerResult, caches it in AppConfig.cachedUserInfo and moves on to the second guide
 * step. It reaches the activity through the submit task's package-visible field. It dismisses the
 * progress dialog that RegisterSubmitTask opened, whether the load succeeds or fails.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class UserInfoLoadTask extends NetworkAsyncTask<Void, Void, UserInfoBean> {
    private final RegisterSubmitTask registerTask;

    UserInfoLoadTask(RegisterSubmitTask registerTask) {
        this.registerTask = registerTask;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected UserInfoBean doInBackground(Void... voids) {
        // The engine is stored on the activity so the failure branch can read its result and error
        // fields.
        registerTask.activity.homeEngine = new HomeEngine(registerTask.activity.getApplicationContext());
        return registerTask.activity.homeEngine.getHomeInfo(registerTask.activity.registerResult);
    }

    @Override
    protected void onPostExecute(UserInfoBean userInfoBean) {
        DialogHelper.dismissProgress();// 隐藏progressdialog
        if (userInfoBean != null) {
            AppConfig.cachedUserInfo = userInfoBean;
            // The registration screen leaves the stack before the next step starts, which receives
            // the activity's where value under the "where" key.
            ActivityStack.getInstance().removeActivity(registerTask.activity);
            AppUtils.startActivityWithSerializable(registerTask.activity, RegisterGuideSetupTwoActivity.class,
                    registerTask.activity.where, "where");
            registerTask.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            // On failure the user stays on the registration screen with the progress dialog
            // closed; result code 4 suppresses the error dialog.
            if (registerTask.activity.homeEngine.resultCode != 4) {
                registerTask.activity.showError(registerTask.activity,
                        registerTask.activity.homeEngine.resultCode,
                        registerTask.activity.homeEngine.errorCode, registerTask.activity.homeEngine.title,
                        registerTask.activity.homeEngine.message);// 统一处理异常;
            }
        }
    }
}
