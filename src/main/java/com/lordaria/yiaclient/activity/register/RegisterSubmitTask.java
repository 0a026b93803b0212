/*
 * Sends the registration request in the background while a progress dialog is shown, then either
 * signs the new user in or explains the failure. On success it records the returned string in
 * AppConfig, updates the session, sends a broadcast and chains a UserInfoLoadTask, which later
 * dismisses the progress dialog. On failure it dismisses the dialog and either shows the shared
 * error dialog or turns the error code into a message.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Intent;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.BaseActivity;

class RegisterSubmitTask extends BaseActivity.BaseAsyncTask<RegisterBean, Void, String> {
    /**
     * Package-visible so UserInfoLoadTask can reach the activity and its fields through this task.
     */
    final RegisterActivity activity;

    RegisterSubmitTask(RegisterActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.showProgress(activity, "正在发送数据...");
    }

    @Override
    protected String doInBackground(RegisterBean... registerBeans) {
        activity.userEngine = new UserEngine(activity);
        // Only the first bean is sent; a non-null returned string counts as success.
        return activity.userEngine.register(registerBeans[0]);
    }

    @Override
    protected void onPostExecute(String string) {
        activity.registerResult = string;
        Logger.info("bb", activity.registerResult);
        if (activity.registerResult != null) {
            // The same string serves as the current user id, the value given to the session and
            // the id that UserInfoLoadTask fetches.
            AppConfig.currentUserId = activity.registerResult;
            AppConfig.isSignedIn = true;
            SessionManager session = new SessionManager(activity);
            session.updateUserJson(activity, activity.registerResult);
            Intent intent = new Intent("com.lordaria.client.activity.ActorMainActivity");
            activity.sendBroadcast(intent);
            // The progress dialog stays up here; UserInfoLoadTask dismisses it once the profile
            // load ends.
            new UserInfoLoadTask(this).executeProxy(activity, new Void[0]);
        } else {
            DialogHelper.dismissProgress();
            // Any result code other than 4 goes to the shared error dialog and returns, so only
            // code 4 reaches the error-code messages below.
            if (activity.userEngine.getResultCode() != 4) {
                activity.showError(activity, activity.userEngine.getResultCode(), activity.userEngine.getErrorCode(),
                        activity.userEngine.getTitle(), activity.userEngine.getMessage());
                return;
            }
            // Error codes 401 to 405 each get their own message, and any other code falls back to
            // a generic failure; example: 404 reports the email as already registered.
            if (activity.userEngine.getErrorCode() == 401) {
                DialogHelper.showMessage(activity, "邮箱格式错误");
            } else if (activity.userEngine.getErrorCode() == 402) {
                DialogHelper.showMessage(activity, "密码格式错误");
            } else if (activity.userEngine.getErrorCode() == 403) {
                DialogHelper.showMessage(activity, "昵称长度在4-30占位符之间");
            } else if (activity.userEngine.getErrorCode() == 404) {
                DialogHelper.showMessage(activity, "该邮箱已注册");
            } else if (activity.userEngine.getErrorCode() == 405) {
                DialogHelper.showMessage(activity, "昵称已存在");
            } else {
                DialogHelper.showMessage(activity, "注册失败");
            }
        }
    }
}
