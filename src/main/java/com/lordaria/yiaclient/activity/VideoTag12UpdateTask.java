/*
 * Sends tag 12 to the settings manager on a background thread. On failure it shows a toast, turns
 * the series toggle back off and shows the manager's error unless its resultCode is 4; success
 * changes nothing on screen.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

class VideoTag12UpdateTask extends NetworkAsyncTask<Void, Void, Boolean> {

	final VideoTag12ToggleListener toggleListener;

	VideoTag12UpdateTask(VideoTag12ToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return toggleListener.activity.settingsManager.updateTag("12");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// The result is unboxed here, so the background call must return a non-null Boolean.
		if (!result) {
			DialogHelper.showToast(toggleListener.activity.getApplicationContext(), "更改失败");
			toggleListener.activity.seriesToggle.setToggleState(false);
			if (toggleListener.activity.settingsManager.resultCode != 4) {
				toggleListener.activity.showError(toggleListener.activity,
						toggleListener.activity.settingsManager.resultCode,
						toggleListener.activity.settingsManager.errorCode,
						toggleListener.activity.settingsManager.title,
						toggleListener.activity.settingsManager.message);
			}
		}
	}
}
