package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Button handler with no action. Clicking it only closes the dialog.
 */
class DialogCancelListener3 implements android.content.DialogInterface.OnClickListener {
	final VideoDetailActivity activity;
	DialogCancelListener3(VideoDetailActivity videoDetailActivity) {
		activity = videoDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
