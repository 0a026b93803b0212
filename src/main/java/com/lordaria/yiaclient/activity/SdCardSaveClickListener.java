package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

/**
 * Album button: opens the gallery when the SD card is available, otherwise shows a notice; the
 * panel closes either way.
 */
class SdCardSaveClickListener implements View.OnClickListener {

	final ClientHomeActivity activity;

	SdCardSaveClickListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.app.isSdCardAvailable()) {
			activity.openGallery();
		} else {
			DialogHelper.showToast(activity.context, "SD卡不可用");
		}
		activity.hidePhotoSendPanel();
	}
}
