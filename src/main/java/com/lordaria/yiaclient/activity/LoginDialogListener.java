/*
 * Dialog button handler that opens LoginActivity from the fragment, with the intent extra "source"
 * set to 2. It does not read the dialog or which button was pressed.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener implements DialogInterface.OnClickListener {

	
	final ActorGuanWangFragment fragment;
	
	LoginDialogListener(ActorGuanWangFragment fragment) {this.fragment = fragment;}

	// 登录
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		intent.putExtra("source", 2);
		fragment.startActivity(intent);
	}
}
