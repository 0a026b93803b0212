package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DeleteDialogClickListener implements DialogInterface.OnClickListener {
	final StarAudioDetailActivity activity;

	DeleteDialogClickListener(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The confirm button calls deleteStarAudio with the current pid.
		activity.deleteStarAudio(activity.pid);
	}
}
