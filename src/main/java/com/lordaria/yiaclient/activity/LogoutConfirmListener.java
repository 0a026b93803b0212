/*
 * A dialog click listener for SettingActivity that starts a LogoutTask through executeProxy on any
 * button. It passes itself so the task can reach the activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	
	LogoutConfirmListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		new LogoutTask(this).executeProxy(activity, new Void[0]);
	}
}
