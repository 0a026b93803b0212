package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * 取消: closes the photo panel.
 */
class HomeCloseClickListener implements View.OnClickListener {

	final ClientHomeActivity activity;

	HomeCloseClickListener(ClientHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hidePhotoSendPanel();
	}
}
