/*
 * Each toggle change, whatever its `on` value, starts a SixinSettingSaveTask through executeProxy.
 * The task gets a new AppFeedbackApi built on the application context, and it saves the setting
 * and then corrects the toggle or the stored state.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.AppFeedbackApi;
import com.lordaria.client.views.ToggleButton;

class SixinToggleListener implements ToggleButton.OnToggleListener {
	final SettingItemActivity activity;
	
	SixinToggleListener(SettingItemActivity itemActivity) {
		activity = itemActivity;
	}

	public void onToggle(boolean on) {
		AppFeedbackApi sixinApi = new AppFeedbackApi(activity.getApplicationContext());
		new SixinSettingSaveTask(this, sixinApi).executeProxy(activity, new Void[0]);
	}
}
