package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Button handler with no action. Clicking it only closes the dialog.
 */
class VideoDeleteDialogDismissListener implements DialogInterface.OnClickListener {
	final VideoDetailActivity activity;
	VideoDeleteDialogDismissListener(VideoDetailActivity videoDetailActivity) {
		activity = videoDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
