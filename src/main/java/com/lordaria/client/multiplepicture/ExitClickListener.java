package com.lordaria.client.multiplepicture;

import android.view.View;

/**
 * Leaves the preview without keeping its changes.
 */
class ExitClickListener implements View.OnClickListener {
	final PhotoActivity activity;

	ExitClickListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
