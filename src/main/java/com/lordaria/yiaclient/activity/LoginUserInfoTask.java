package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Fetches the profile after login and then hands control back to the login activity.
 */
class LoginUserInfoTask extends NetworkAsyncTask {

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

    LoginUserInfoTask(LoginTask logintask) {
        super();
        loginTask = logintask;
    }

    protected UserInfoBean getUserInfo(Void avoid[]) {
        loginTask.activity.requestEngine = new HomeEngine(loginTask.activity.getApplicationContext());
        return loginTask.activity.requestEngine.getHomeInfo(loginTask.activity.loggedInUserId);
    }

    protected void onUserInfoLoaded(UserInfoBean userinfobean) {
        // A failure keeps any profile cached earlier, reports the error unless resultCode is 4, and
        // shows a toast.
        if (userinfobean != null)
            AppConfig.cachedUserInfo = userinfobean;
        else {
            if (loginTask.activity.requestEngine.resultCode != 4)
                loginTask.activity.showError(loginTask.activity, loginTask.activity.requestEngine.resultCode, loginTask.activity.requestEngine.errorCode, loginTask.activity.requestEngine.title, loginTask.activity.requestEngine.message);
            DialogHelper.showToast(loginTask.activity.getApplicationContext(), "\u83B7\u53D6\u4E2A\u4EBA\u4FE1\u606F\u5931\u8D25");
        }
        // This runs on success and on failure alike, so the login flow always continues.
        loginTask.activity.exitWithAnimation(loginTask.activity.loggedInUserId);
    }
}
