package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 下次再说: closes the upgrade dialog without downloading.
 */
class DialogIgnoreListener implements DialogInterface.OnClickListener {

	final ClientHomeActivity activity;

	DialogIgnoreListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
