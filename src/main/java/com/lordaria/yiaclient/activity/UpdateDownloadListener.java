package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.client.service.UpdateService;

/**
 * 升级: starts the download service with the address of the version the check found.
 */
class UpdateDownloadListener implements DialogInterface.OnClickListener {

	final ClientHomeActivity activity;

	UpdateDownloadListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, UpdateService.class);
		intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
		intent.putExtra("down_url", activity.latestVersion.getUrl());
		activity.startService(intent);
		dialog.cancel();
	}
}
