/*
 * Flips the value under key "4" in currentSettings entry 3 between "0" and "1" and sets
 * musicToggle to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle4Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle4Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(3)).get("4"))
				.equals("0")) {
			((Map) activity.currentSettings.get(3)).put("4", "1");
			activity.musicToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(3)).put("4", "0");
			activity.musicToggle.setToggleState(false);
		}
	}

}
