/*
 * Flips the value under key "9" in currentSettings entry 8 between "0" and "1" and sets
 * resumeToggle to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle9Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle9Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(8)).get("9"))
				.equals("0")) {
			((Map) activity.currentSettings.get(8)).put("9", "1");
			activity.resumeToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(8)).put("9", "0");
			activity.resumeToggle.setToggleState(false);
		}
	}

}
