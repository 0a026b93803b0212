package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

import java.io.File;

/**
 * Uploads the avatar file on a background thread and, on success, shows the already-local bitmap
 * so the header updates without re-downloading it.
 */
class MineUploadAvatarTask extends
		NetworkAsyncTask<File, Void, Boolean> {

	final LoggedInMineFragment profileActivity;
	final Bitmap bitmap;

	MineUploadAvatarTask(LoggedInMineFragment profileActivity, Bitmap bitmap) {
		this.profileActivity = profileActivity;
		this.bitmap = bitmap;
	}

	@Override
	protected Boolean doInBackground(File... params) {
		return uploadAvatar(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUploadResult(result);
	}

	protected Boolean uploadAvatar(File... params) {
		UserEngine engine = new UserEngine(profileActivity
				.getActivity().getApplicationContext());
		// Only the first file passed to execute is uploaded; calling execute with no files throws
		// here.
		return engine.uploadAvatar(params[0]);
	}

	protected void onUploadResult(Boolean result) {
		if (result) {
			profileActivity.homeIcon.setImageBitmap(bitmap);
			// Dropping the cached user info before refreshing makes later readers wait for the new
			// record with the new avatar.
			AppConfig.cachedUserInfo = null;
			profileActivity.refreshUserInfo();
			DialogHelper.showToast(profileActivity
					.getActivity().getApplicationContext(), "上传头像成功");
		} else {
			DialogHelper.showToast(profileActivity
					.getActivity().getApplicationContext(), "上传头像失败");
		}
	}
}
