package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing when clicked, so the click simply closes the dialog.
 */
class WeiboDetailLoginCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final WeiboDetailActivity activity;

	WeiboDetailLoginCancelListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
