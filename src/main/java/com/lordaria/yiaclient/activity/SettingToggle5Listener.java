/*
 * Flips the value under key "5" in currentSettings entry 4 between "0" and "1" and sets
 * videoToggle to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle5Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle5Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(4)).get("5"))
				.equals("0")) {
			((Map) activity.currentSettings.get(4)).put("5", "1");
			activity.videoToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(4)).put("5", "0");
			activity.videoToggle.setToggleState(false);
		}
	}

}
