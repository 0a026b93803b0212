/*
 * A dialog click listener whose onClick does nothing. The stored activity reference is never read.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class NoopDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final WeiboDetailActivity activity;

	NoopDialogListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
