/*
 * A dialog click listener whose action is fixed at construction by `type`, and the clicked button
 * is not checked. Type 0 calls startAuthorization with the stored TextView, and type 1 calls
 * cancelTencentAuth with it. Any other type does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.widget.TextView;

class SettingOptionClickListener implements DialogInterface.OnClickListener {
	final SettingItemActivity activity;
	final int type;
	final TextView view;
	
	SettingOptionClickListener(SettingItemActivity itemActivity, int optionType, TextView textView) {
		activity = itemActivity;
		type = optionType;
		view = textView;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch(type) {
		case 0:
			activity.startAuthorization(view);
			break;
		case 1:
			activity.cancelTencentAuth(view);
			break;
		}
	}
}
