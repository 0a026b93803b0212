package com.lordaria.yiaclient.activity.register;

import android.content.Intent;

import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.SessionManager;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * RegisterYirenGuideSetupTwoActivity 的内部后台任务：提交注册信息，并重定向到第五步
 */
class YirenRegisterTask extends BaseActivity.BaseAsyncTask<RegisterBean, Void, String> {

    final RegisterYirenGuideSetupTwoActivity activity;

    YirenRegisterTask(RegisterYirenGuideSetupTwoActivity activity) {
        // BaseAsyncTask is an inner class of BaseActivity, so it needs an enclosing activity
        // instance.
        activity.super();
        this.activity = activity;
    }

    protected void onPreExecute() {
        DialogHelper.showProgress(activity, "正在发送数据...");
    }

    protected String doInBackground(RegisterBean... registers) {
        activity.loadingHandler
                .sendEmptyMessage(100005);
        // Stays "-1" when no actor type name matches typeText; if names repeat, the last match
        // wins.
        String typeid = "-1";
        for (int i = 0; i < activity.identityList.size(); i++) {
            // Reads view text from the worker thread.
            if (activity.identityList.get(i).getName().equals(activity.identityText.getText().toString())) {
                typeid = activity.identityList.get(i).getId();
            }
        }
        // "0" means neither 男 nor 女 was chosen; 男 maps to "1" and 女 maps to "2".
        String sex = "0";
        if (activity.genderText.getText().toString().equals("男")) {
            sex = "1";
        } else if (activity.genderText.getText().toString().equals("女")) {
            sex = "2";
        }

        return activity.registerEngine.registerStar(
                registers[0],
                typeid,
                activity.provinces.get(activity.provinceIndex).getCityid(),
                activity.cities.get(activity.provinceIndex).get(activity.cityIndex).getCityid(), sex,
                activity.phoneEdit.getText().toString());
    }

    protected void onPostExecute(String userinfo) {
        DialogHelper.dismissProgress();
        activity.userJson = userinfo;
        Logger.info("bb", activity.userJson);
        // A null user JSON means registration failed; the engine's codes then say why.
        if (activity.userJson == null) {
            // Code 4 means one of the field errors 401 to 408 below; others go to the server error
            // dialog.
            if (activity.registerEngine.getResultCode() != 4) {
                activity.showError(activity, activity
                                .registerEngine.getResultCode(),
                        activity.registerEngine.getErrorCode(),
                        activity.registerEngine.getTitle(),
                        activity.registerEngine.getMessage());
            } else {
                if (activity.registerEngine.getErrorCode() == 401) {
                    DialogHelper.showMessage(activity, "邮箱格式错误");
                } else if (activity.registerEngine.getErrorCode() == 402) {
                    DialogHelper.showMessage(activity, "密码格式错误");
                } else if (activity.registerEngine.getErrorCode() == 403) {
                    DialogHelper
                            .showMessage(activity, "昵称长度在4-30占位符之间");
                } else if (activity.registerEngine.getErrorCode() == 404) {
                    DialogHelper.showMessage(activity, "该邮箱已注册");
                } else if (activity.registerEngine.getErrorCode() == 405) {
                    DialogHelper.showMessage(activity, "昵称已存在");
                } else if (activity.registerEngine.getErrorCode() == 406) {
                    DialogHelper.showMessage(activity, "艺人类型错误");
                } else if (activity.registerEngine.getErrorCode() == 407) {
                    DialogHelper.showMessage(activity, "省市错误");
                } else if (activity.registerEngine.getErrorCode() == 408) {
                    DialogHelper.showMessage(activity, "手机号码错误");
                } else {
                    // Any other field code still gets a generic failure message, unlike
                    // RegisterAccountTask.
                    DialogHelper.showMessage(activity, "注册失败");
                }
            }
        } else {
            // 注册成功
            AppConfig.currentUserId = activity.userJson;
            // This state is set before the broadcast so that receivers see it.
            AppConfig.isSignedIn = true;
            new SessionManager(activity).updateUserJson(activity,
                    activity.userJson);
            activity.sendBroadcast(new Intent("com.lordaria.client.activity.ActorMainActivity"));

            // execute background task: fetch user info， then update the UI
            new FetchUserInfoTask(this).executeProxy(activity, new Void[0]);
        }
    }
}
