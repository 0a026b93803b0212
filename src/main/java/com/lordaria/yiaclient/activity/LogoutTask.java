/*
 * Logs the user out through the activity's userEngine. doInBackground calls logout, and
 * onPostExecute hands the Boolean to onLogoutResult. On success, the AppConfig sign-in state is
 * reset and ClientHomeActivity is opened. On failure, the engine's error is reported and a toast
 * is shown.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class LogoutTask extends NetworkAsyncTask<Void, Void, Boolean> {
	final LogoutConfirmListener listener;
	
	LogoutTask(LogoutConfirmListener confirmListener) {
		listener = confirmListener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return logout(params);
	}

	protected Boolean logout(Void... params)
	{
		return listener.activity.userEngine.logout();
	}

    
    protected void onLogoutResult(Boolean result){
    	if(result){
    		// The global sign-in fields are cleared before initShareAuth runs and before the home
    		// screen opens on its PersonalCenterFragment.
    		AppConfig.isSignedIn = false;
    		AppConfig.currentUserId = "0";
    		AppConfig.cachedUserInfo = null;
    		listener.activity.initShareAuth();
    		Intent intent = new Intent(listener.activity, ClientHomeActivity.class);
    		intent.putExtra("show_fragment", "PersonalCenterFragment");
    		listener.activity.startActivity(intent);
    		listener.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    	} else {
  			// Result code 4 skips the error dialog; the failure toast is shown in every failure
  			// case.
  			if (listener.activity.userEngine.getResultCode() != 4) {
  				listener.activity.showError(listener.activity, listener.activity.userEngine.getResultCode(), listener.activity.userEngine.getErrorCode(), listener.activity.userEngine.getTitle(), listener.activity.userEngine.getMessage());
  			}
    		DialogHelper.showToast(listener.activity.getApplicationContext(), "\u6ce8\u9500\u5931\u8d25");
    	}
    }

	protected void onPreExecute() {
		
	}

	protected void onPostExecute(Boolean result) {
		onLogoutResult(result);
	}
}
