/*
 * A dialog click listener for SettingItemActivity whose onClick has an empty body, so a click runs
 * none of its own code.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final SettingItemActivity activity;
	
	EmptyDialogListener(SettingItemActivity itemActivity) {
		activity = itemActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
