/*
 * Uploads the activity's chosen photo file through its photo manager. It posts message 100005 to
 * the activity handler from the background thread before the upload and 100006 from onPostExecute
 * after it, then toasts success or reports failure.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

/**
 * 上传图片
 */
class SavePhotoTask extends AsyncTask<String, Void, Boolean> {

	final SettingUserTuijianTupianActivity activity;

	SavePhotoTask(SettingUserTuijianTupianActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		activity.handler.sendEmptyMessage(100006);
		if (result) {
			Toast.makeText(activity, "图片修改成功", Toast.LENGTH_SHORT).show();
		} else {
			// On failure the uploading flag is cleared; with no network only a toast is shown, and
			// the error dialog and retry toast are skipped.
			activity.uploading = false;
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
				return;
			}

			if (activity.photoManager.resultCode != 4) {
				activity.showError(activity, activity.photoManager.resultCode, activity.photoManager.errorCode,
						activity.photoManager.title, activity.photoManager.message);
			}
			Toast.makeText(activity, "上传数据失败，请重新点击下一步", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		activity.handler.sendEmptyMessage(100005);
		return activity.photoManager.uploadPhoto(activity.photoFile);
	}
}
