package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 什么也不干的监听器
 */
class LoggedInMineLoginCancelListener implements DialogInterface.OnClickListener {
	/**
	 * Closes the dialog without doing anything else; the fragment is held but never used.
	 */
	final LoggedInMineFragment activity;

	LoggedInMineLoginCancelListener(LoggedInMineFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
