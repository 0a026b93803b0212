package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Reloads the user's home info after a nickname change, caches it globally and returns home on
 * success.
 */
class AlterNickNameFetchUserInfoTask extends NetworkAsyncTask {
    final AlterNickNameActivity activity;
    
    AlterNickNameFetchUserInfoTask(final AlterNickNameActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(final Object[] params) {
        // No parameters are used; the uid comes from the activity.
        return this.fetchUserInfo();
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.handleUserInfo((UserInfoBean)o);
    }
    
    @Override
    protected void onPreExecute() {
    }
    
    protected UserInfoBean fetchUserInfo(final Void... params) {
        // Replaces the activity's homeEngine so the error fields read later belong to this
        // request.
        this.activity.homeEngine = new HomeEngine(this.activity.getApplicationContext());
        return this.activity.homeEngine.getHomeInfo(this.activity.uid);
    }
    
    protected void handleUserInfo(final UserInfoBean userInfo) {
        // Dismissed first so the progress dialog closes on both success and failure.
        DialogHelper.dismissProgress();
        if (userInfo != null) {
            // Other screens read this shared cache, so it is set before leaving the screen.
            AppConfig.cachedUserInfo = userInfo;
            this.activity.returnToHome(this.activity.uid);
            return;
        }
        // Result code 4 skips the detailed error dialog; the short toast below is shown either
        // way.
        if (this.activity.homeEngine.resultCode != 4) {
            this.activity.showError(this.activity, this.activity.homeEngine.resultCode, this.activity.homeEngine.errorCode, this.activity.homeEngine.title, this.activity.homeEngine.message);
        }
        Toast.makeText(this.activity.getApplicationContext(), "获取个人信息失败", Toast.LENGTH_SHORT).show();
    }
}
