package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class StarAudioDetailLoginClickListener implements DialogInterface.OnClickListener {
	final StarAudioDetailActivity activity;

	StarAudioDetailLoginClickListener(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens the login screen and passes source 2 as an extra.
		Intent login = new Intent(activity, LoginActivity.class);
		login.putExtra("source", 2);
		activity.startActivity(login);
	}
}
