/*
 * Flips the value under key "7" in currentSettings entry 6 between "0" and "1" and sets
 * travelToggle to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle7Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle7Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(6)).get("7"))
				.equals("0")) {
			((Map) activity.currentSettings.get(6)).put("7", "1");
			activity.travelToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(6)).put("7", "0");
			activity.travelToggle.setToggleState(false);
		}
	}

}
