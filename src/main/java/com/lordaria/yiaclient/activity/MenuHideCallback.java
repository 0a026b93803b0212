package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Hides the photo panel and its dimmed layer once the slide-down has run.
 */
class MenuHideCallback implements Runnable {

	final ClientHomeActivity activity;

	MenuHideCallback(ClientHomeActivity activity) {
		this.activity = activity;
	}

	void schedule(long delayMillis) {
		activity.handler.postDelayed(this, delayMillis);
	}

	@Override
	public void run() {
		activity.photoSendPanel.setVisibility(View.GONE);
		activity.photoSendLayout.setVisibility(View.GONE);
	}
}
