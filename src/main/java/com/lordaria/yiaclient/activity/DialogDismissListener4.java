package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Button handler with no action. Clicking it only closes the dialog.
 */
class DialogDismissListener4 implements DialogInterface.OnClickListener {
	final VideoDetailActivity activity;
	DialogDismissListener4(VideoDetailActivity videoDetailActivity) {
		activity = videoDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
