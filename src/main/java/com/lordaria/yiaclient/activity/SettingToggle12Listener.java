/*
 * Flips the value under key "12" in currentSettings entry 9 and sets mallToggle to match, but only
 * while userSettings.hsShop is "1".
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.ToggleButton;

import java.util.Map;

class SettingToggle12Listener implements ToggleButton.OnToggleListener {

	final JiugonggeSettingActivity activity;

	SettingToggle12Listener(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}

	@Override
	public void onToggle(boolean flag) {
		if (activity.userSettings.hsShop.equals("1")) {
			// This entry's index is 9 while its key is "12". In the other toggles, the index is
			// one less than the key.
			if (((String) ((Map) activity.currentSettings.get(9))
					.get("12")).equals("0")) {
				((Map) activity.currentSettings.get(9)).put("12", "1");
				activity.mallToggle.setToggleState(true);
			} else {
				((Map) activity.currentSettings.get(9)).put("12", "0");
				activity.mallToggle.setToggleState(false);
			}
		} else {
			// When hsShop is not "1", the button is forced back off and the stored value stays as
			// it was.
			activity.mallToggle.setToggleState(false);
		}
	}

}
