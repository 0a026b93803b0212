/*
 * Starts a tag 13 update through the network task helper on every toggle, whichever state the
 * toggle was switched to.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

class VideoTag13ToggleListener implements ToggleButton.OnToggleListener {

	final SettingVideoActivity activity;

	VideoTag13ToggleListener(SettingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {
		new VideoTag13UpdateTask(this).executeProxy(activity);
	}
}
