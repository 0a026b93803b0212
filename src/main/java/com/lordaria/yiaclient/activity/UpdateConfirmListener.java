/*
 * On any button of the update dialog, starts UpdateService with the app name from resources and
 * the download address from the activity's versionInfo, then cancels the dialog. versionInfo must
 * be set before the click; VersionCheckTask sets it before calling showUpgradeDialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.client.service.UpdateService;
import com.lordaria.yiaclient.activity.R;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	
	UpdateConfirmListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		/* start download service */
		Intent intent = new Intent(activity, UpdateService.class);
		intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
		intent.putExtra("down_url", activity.versionInfo.getUrl());
		activity.startService(intent);

		dialog.cancel();
	}

}
