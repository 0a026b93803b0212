/*
 * Uploads the activity's photo file, together with its currentType, through the uploader. It posts
 * message 100005 to the activity handler from the background thread before the upload and 100006
 * on the UI thread after it. On success the same file is decoded and set as the image for that
 * type.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

/**
 * 后台上传图片
 */
class UploadPhotoTask extends AsyncTask<String, Void, Boolean> {

	final SettingUserJiugonggeTupianActivity activity;

	UploadPhotoTask(SettingUserJiugonggeTupianActivity activity) {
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
			Bitmap selectedBitmap = BitmapFactory.decodeFile(activity.photoFile.getAbsolutePath());
			activity.setImageForType(selectedBitmap);
			Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
		} else {
			// With no network only a toast is shown; otherwise the uploader's error is shown
			// unless its resultCode is 4, followed by a retry toast.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
				return;
			}

			if (activity.uploader.resultCode != 4) {
				activity.showError(activity, activity.uploader.resultCode, activity.uploader.errorCode,
						activity.uploader.title, activity.uploader.message);
			}
			Toast.makeText(activity, "上传数据失败，请重新点击上传", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		activity.handler.sendEmptyMessage(100005);
		return activity.uploader.uploadPhotoToChannel(activity.photoFile, activity.currentType);
	}
}
