package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

/**
 * Camera button: closes the panel, then opens the camera when the SD card is available, otherwise
 * shows a notice.
 */
class SdCardActionClickListener implements View.OnClickListener {

	final ClientHomeActivity activity;

	SdCardActionClickListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidePhotoSendPanel();
		if (activity.app.isSdCardAvailable()) {
			activity.openCamera();
		} else {
			DialogHelper.showToast(activity.context, "SD卡不可用");
		}
	}
}
