/*
 * Sends tag 11 to the settings manager on a background thread. On failure it shows a toast, turns
 * the movie toggle back off and shows the manager's error unless its resultCode is 4; success
 * changes nothing on screen.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

class VideoTag11UpdateTask extends NetworkAsyncTask<Void, Void, Boolean> {

	final VideoTag11ToggleListener toggleListener;

	VideoTag11UpdateTask(VideoTag11ToggleListener toggleListener) {
		this.toggleListener = toggleListener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return toggleListener.activity.settingsManager.updateTag("11");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// The result is unboxed here, so the background call must return a non-null Boolean.
		if (!result) {
			DialogHelper.showToast(toggleListener.activity.getApplicationContext(), "更改失败");
			toggleListener.activity.movieToggle.setToggleState(false);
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
