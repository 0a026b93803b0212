/*
 * Loads the current user's enabled module tags while the loading layout is visible. It then
 * switches on the matching toggles in the settings activity, or reports the settings manager's
 * error when the load returns null.
 */
package com.lordaria.yiaclient.activity;

import java.util.List;

import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;

class LoadVideoTagsTask extends NetworkAsyncTask<Void, Void, List<String>> {

	final SettingVideoActivity activity;

	LoadVideoTagsTask(SettingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPostExecute(List<String> tags) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {
				String s = tags.get(i);
				// Tag 13 turns on the variety toggle, 12 the series toggle and 11 the movie
				// toggle; other values are ignored, and this loop only ever sets toggles on, never
				// off.
				if ("13".equals(s)) {
					activity.varietyToggle.setToggleState(true);
				} else if ("12".equals(s)) {
					activity.seriesToggle.setToggleState(true);
				} else if ("11".equals(s)) {
					activity.movieToggle.setToggleState(true);
				}
			}
		} else {
			if (activity.settingsManager.resultCode != 4) {
				activity.showError(activity, activity.settingsManager.resultCode,
						activity.settingsManager.errorCode, activity.settingsManager.title,
						activity.settingsManager.message);
			}
		}
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		return activity.settingsManager.getModules(AppConfig.currentUserId);
	}
}
