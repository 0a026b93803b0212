/*
 * Expects two string arguments and passes them in that order to checkNameAndEmail. On success it
 * calls goToNextStep; otherwise, a resultCode other than 4 goes to showError, and a resultCode of
 * 4 maps errorCode 401 to 405 to a message.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.util.DialogHelper;

/**
 * RegisterYirenGuideSetupOneActivity 内部的异步任务：注册账户，成功后跳转到第二步
 */
class RegisterAccountTask extends AsyncTask<String, Void, Boolean> {

    final RegisterYirenGuideSetupOneActivity activity;

    RegisterAccountTask(RegisterYirenGuideSetupOneActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
    }

    protected Boolean doInBackground(String... params) {
        // A new UserEngine is built on each run and kept on the activity, so that onPostExecute
        // can read its codes after a failure.
        activity.userEngine = new UserEngine(activity);
        return activity.userEngine
                .checkNameAndEmail(params[0], params[1]);
    }

    protected void onPostExecute(Boolean isSuccess) {
        if (isSuccess) { // 注册成功，跳转到填写个人信息阶段
            activity.goToNextStep();
        } else { // 注册失败
            if (activity.userEngine.getResultCode() != 4) {
                activity.showError(activity, activity
                        .userEngine.getResultCode(),
                        activity.userEngine.getErrorCode(),
                        activity.userEngine.getTitle(),
                        activity.userEngine.getMessage());
            } else {
                // The codes mean: 401 bad email format, 402 bad password format, 403 nickname
                // length outside 4 to 30, 404 email already registered, and 405 nickname taken.
                // Any other code shows nothing.
                if (activity.userEngine.getErrorCode() == 401) {
                    DialogHelper.showMessage(activity, "邮箱格式错误");
                } else if (activity.userEngine.getErrorCode() == 402) {
                    DialogHelper.showMessage(activity, "密码格式错误");
                } else if (activity.userEngine.getErrorCode() == 403) {
                    DialogHelper
                            .showMessage(activity, "昵称长度在4-30占位符之间");
                } else if (activity.userEngine.getErrorCode() == 404) {
                    DialogHelper.showMessage(activity, "该邮箱已注册");
                } else if (activity.userEngine.getErrorCode() == 405) {
                    DialogHelper.showMessage(activity, "昵称已存在");
                }
            }
        }
    }
}
