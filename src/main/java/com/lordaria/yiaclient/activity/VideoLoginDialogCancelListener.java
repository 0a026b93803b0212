package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Button handler with no action. Clicking it only closes the dialog.
 */
class VideoLoginDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final VideoDetailActivity activity;
	VideoLoginDialogCancelListener(VideoDetailActivity videoDetailActivity) {
		activity = videoDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
