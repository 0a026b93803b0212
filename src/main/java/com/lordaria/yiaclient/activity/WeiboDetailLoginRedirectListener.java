package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class WeiboDetailLoginRedirectListener implements android.content.DialogInterface.OnClickListener {
	
	final WeiboDetailActivity activity;

	WeiboDetailLoginRedirectListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// Source 2 tells the login screen which screen it was opened from.
		intent.putExtra("source", 2);
		activity.startActivity(intent);
	}
}
