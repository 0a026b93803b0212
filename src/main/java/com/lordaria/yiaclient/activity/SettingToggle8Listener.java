/*
 * Flips the value under key "8" in currentSettings entry 7 between "0" and "1" and sets fansToggle
 * to match.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle8Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle8Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		// The flag argument is not used, and the stored string decides the new state. "0" turns
		// the setting on; any other value turns it off.
		if (((String) ((Map) activity.currentSettings.get(7)).get("8"))
				.equals("0")) {
			((Map) activity.currentSettings.get(7)).put("8", "1");
			activity.fansToggle.setToggleState(true);
		} else {
			((Map) activity.currentSettings.get(7)).put("8", "0");
			activity.fansToggle.setToggleState(false);
		}
	}

}
