/*
 * Starts a tag 11 update through the network task helper on every toggle, whichever state the
 * toggle was switched to.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

class VideoTag11ToggleListener implements ToggleButton.OnToggleListener {

	final SettingVideoActivity activity;

	VideoTag11ToggleListener(SettingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {

		new VideoTag11UpdateTask(this).executeProxy(activity);
	}
}
