package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class VideoDetailLoginRedirectListener implements DialogInterface.OnClickListener {
	final VideoDetailActivity activity;
	VideoDetailLoginRedirectListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// source 2 identifies this entry point to LoginActivity. The dialog is not dismissed here.
		intent.putExtra("source", 2);
		activity.startActivity(intent);
	}

}
