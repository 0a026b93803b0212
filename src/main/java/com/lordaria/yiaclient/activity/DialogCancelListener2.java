package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	
	DialogCancelListener2(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	/**
	 * Only cancels the dialog.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
