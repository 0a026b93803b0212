/*
 * Dialog button handler whose click runs no code of its own. The fragment it holds is not read in
 * the click.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final ActorGuanWangFragment fragment;
	
	NoOpDialogListener(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	// 无操作
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
