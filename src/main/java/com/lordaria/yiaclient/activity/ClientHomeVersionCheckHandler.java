package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the version-check result that CheckVersionTask posts: 100 offers the upgrade, 101 (the
 * installed version is current) goes on to cache the start-up ad image.
 */
class ClientHomeVersionCheckHandler extends Handler {

	final ClientHomeActivity activity;

	ClientHomeVersionCheckHandler(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			activity.showUpgradeDialog();
			break;
		case 101:
			activity.loadAdImage();
			break;
		default:
			break;
		}
	}
}
