package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.UserInfoEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Fetches the profile after login and then hands control back to the login activity.
 */
class UserInfoTask2 extends NetworkAsyncTask {

    final LoginTask loginTask;

    @Override
    protected Object doInBackground(Object aobj[]) {
        return getUserInfo((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onUserInfoLoaded((UserInfoBean) obj);
    }

    @Override
    protected void onPreExecute() {
    }

    UserInfoTask2(LoginTask logintask) {
        super();
        loginTask = logintask;
    }

    protected UserInfoBean getUserInfo(Void avoid[]) {
        UserInfoEngine userinfoengine = new UserInfoEngine(loginTask.activity.getApplicationContext());
        return userinfoengine.getUserInfo(loginTask.activity.pendingEmail);
    }

    protected void onUserInfoLoaded(UserInfoBean userinfobean) {
        // A failure keeps any profile cached earlier, reports the error unless errorType is 4, and
        // shows a toast.
        if (userinfobean != null)
            AppConfig.cachedUserInfo = userinfobean;
        else {
            if (loginTask.activity.requestEngine.errorType != 4)
                loginTask.activity.handleError(loginTask.activity, loginTask.activity.requestEngine.errorType, loginTask.activity.requestEngine.errorCode, loginTask.activity.requestEngine.errorMessage, loginTask.activity.requestEngine.errorDetail);
            DialogHelper.showToast(loginTask.activity.getApplicationContext(), "\u83B7\u53D6\u4E2A\u4EBA\u4FE1\u606F\u5931\u8D25");
        }
        // This runs on success and on failure alike, so the login flow always continues.
        loginTask.activity.loadUserInfo(loginTask.activity.pendingEmail);
    }
}
