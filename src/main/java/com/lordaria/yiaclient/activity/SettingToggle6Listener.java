/*
 * Flips the value under key "6" in currentSettings entry 5 between "0" and "1" and sets chatToggle
 * to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle6Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle6Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(5)).get("6"))
				.equals("0")) {
			((Map) activity.currentSettings.get(5)).put("6", "1");
			activity.chatToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(5)).put("6", "0");
			activity.chatToggle.setToggleState(false);
		}
	}

}
