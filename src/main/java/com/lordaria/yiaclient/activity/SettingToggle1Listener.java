/*
 * Flips the value under key "1" in currentSettings entry 0 between "0" and "1" and sets textToggle
 * to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle1Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle1Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(0)).get("1"))
				.equals("0")) {
			((Map) activity.currentSettings.get(0)).put("1", "1");
			activity.textToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(0)).put("1", "0");
			activity.textToggle.setToggleState(false);
		}
	}

}
