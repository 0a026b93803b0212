package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * A tap on the dimmed area around the photo panel closes the panel.
 */
class HomeMenuClickListener implements View.OnClickListener {

	final ClientHomeActivity activity;

	HomeMenuClickListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidePhotoSendPanel();
	}
}
