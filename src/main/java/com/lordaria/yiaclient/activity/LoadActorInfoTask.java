/*
 * Fetches actor data through the activity's uploader on a background thread, then on the UI thread
 * either refreshes the activity's views with it or reports the uploader's error state.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.ActorMainBean;

class LoadActorInfoTask extends AsyncTask<String, Void, ActorMainBean> {

	final SettingUserJiugonggeTupianActivity activity;

	LoadActorInfoTask(SettingUserJiugonggeTupianActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ActorMainBean result) {
		super.onPostExecute(result);

		if (result != null) {
			activity.updateView(result);
		} else {
			// A null result counts as failure; the dialog shows whatever resultCode, errorCode,
			// title and message the uploader holds at that point, and is skipped when resultCode
			// is 4.
			if (activity.uploader.resultCode != 4) {
				activity.showError(activity, activity.uploader.resultCode, activity.uploader.errorCode,
						activity.uploader.title, activity.uploader.message);
			}
		}
	}

	@Override
	protected ActorMainBean doInBackground(String... params) {
		return activity.uploader.getActorInfo();
	}
}
