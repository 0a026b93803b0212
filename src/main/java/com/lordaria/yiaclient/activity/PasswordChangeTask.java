/*
 * Changes the password with a fresh UserEngine stored on the activity, passing params[0] and
 * params[1] to resetPassword, so at least two strings are required. On success, the activity
 * finishes with a result and a toast is shown. On failure, the engine's codes decide the message.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.util.DialogHelper;

class PasswordChangeTask extends BaseActivity.BaseAsyncTask<String, Void, Boolean> {
	final SettingItemActivity activity;
	
	PasswordChangeTask(SettingItemActivity itemActivity) {
		// This qualified super call is needed because BaseAsyncTask is an inner class of
		// BaseActivity and needs an enclosing instance.
		itemActivity.super();
		activity = itemActivity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return changePassword(params);
	}
	
	protected Boolean changePassword(String... params) {
		activity.userEngine = new UserEngine(activity.getApplicationContext());
        return activity.userEngine.resetPassword(params[0],params[1]);
	}
	
    protected void onPostExecute(Boolean result) {
        onPasswordChanged(result);
    }

    protected void onPasswordChanged(Boolean result) {
    	if (!result) {
  			// With result code 4, only error 401 or 402 shows a specific message; any other error
  			// code shows nothing.
  			if (activity.userEngine.getResultCode() != 4) {
  				activity.showError(activity, activity.userEngine.getResultCode(), activity.userEngine.getErrorCode(), activity.userEngine.getTitle(), activity.userEngine.getMessage());
  			} else {
  	  			if (activity.userEngine.getErrorCode() == 401) {
  					DialogHelper.showMessage(activity, "输入的旧密码错误，请重新输入");
  				} else if (activity.userEngine.getErrorCode() == 402) {
  					DialogHelper.showMessage(activity, "新密码格式不正确");
  				}
  			}
		} else {
			activity.finishWithResult();
			DialogHelper.showToast(activity.getApplicationContext(), "密码修改成功");
		}
    }
}
