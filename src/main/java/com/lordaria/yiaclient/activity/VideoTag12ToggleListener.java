/*
 * Starts a tag 12 update through the network task helper on every toggle, whichever state the
 * toggle was switched to.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

class VideoTag12ToggleListener implements ToggleButton.OnToggleListener {

	final SettingVideoActivity activity;

	VideoTag12ToggleListener(SettingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {

		new VideoTag12UpdateTask(this).executeProxy(activity);
	}
}
