package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows or hides the progress layout for messages 100005 and 100006, which the upload tasks post;
 * other codes are ignored.
 */
class TuijianTupianProgressHandler extends Handler {

	final SettingUserTuijianTupianActivity activity;

	TuijianTupianProgressHandler(SettingUserTuijianTupianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100005:
			activity.progressLayout.setVisibility(View.VISIBLE);
			break;
		case 100006:
			activity.progressLayout.setVisibility(View.GONE);
			break;
		}
	}
}
