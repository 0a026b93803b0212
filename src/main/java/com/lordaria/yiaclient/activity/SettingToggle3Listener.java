/*
 * Flips the value under key "3" in currentSettings entry 2 between "0" and "1" and sets
 * albumToggle to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle3Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle3Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(2)).get("3"))
				.equals("0")) {
			((Map) activity.currentSettings.get(2)).put("3", "1");
			activity.albumToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(2)).put("3", "0");
			activity.albumToggle.setToggleState(false);
		}
	}
}
