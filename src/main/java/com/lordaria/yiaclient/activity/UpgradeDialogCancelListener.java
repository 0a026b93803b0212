package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class UpgradeDialogCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	
	UpgradeDialogCancelListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	/**
	 * Only cancels the dialog.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
