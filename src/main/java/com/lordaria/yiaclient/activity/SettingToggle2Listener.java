/*
 * Flips the value under key "2" in currentSettings entry 1 between "0" and "1" and sets
 * voiceToggle to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle2Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle2Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(1)).get("2"))
				.equals("0")) {
			((Map) activity.currentSettings.get(1)).put("2", "1");
			activity.voiceToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(1)).put("2", "0");
			activity.voiceToggle.setToggleState(false);
		}
	}

}
