/*
 * Fetches an image path through the activity's photo manager on a background thread and stores it
 * in the activity's imageUrl. On the UI thread it shows that image in the preview through the
 * shared ImageLoader and hides the picture button.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 加载图片Url
 */
class LoadPhotoUrlTask extends AsyncTask<String, Void, String> {

	final SettingUserTuijianTupianActivity activity;

	LoadPhotoUrlTask(SettingUserTuijianTupianActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// The remote image is shown only for a non-empty path while the activity has no non-empty
		// local photo file. Any other case, including a null or empty path, goes to the error
		// branch.
		if (result != null && !result.equals("") && (activity.photoFile == null || activity.photoFile.length() <= 0)) {
			ImageLoader.getInstance().displayImage("http://dtimgs.example/" + activity.imageUrl, activity.previewImage,
					activity.displayOptions);
			activity.pictureButton.setVisibility(View.GONE);
		} else {
			if (activity.photoManager.resultCode != 4) {
				activity.showError(activity, activity.photoManager.resultCode, activity.photoManager.errorCode,
						activity.photoManager.title, activity.photoManager.message);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Written on the background thread and read again in onPostExecute, which runs after this
		// returns.
		activity.imageUrl = activity.photoManager.fetchImageUrl();

		return activity.imageUrl;
	}

}
