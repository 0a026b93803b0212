/*
 * Uploads the fragment's tempFile through a fresh UserEngine in the background. On the UI thread,
 * success reloads the user info and shows a success toast. Failure shows the engine's error dialog
 * unless resultCode is 4, and then always shows a failure toast.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

class UploadAvatarTask extends NetworkAsyncTask<Void, Void, Boolean> {

	final ActorGuanWangFragment fragment;
	
	UploadAvatarTask(ActorGuanWangFragment fragment) {this.fragment = fragment;}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		return uploadAvatar(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUploadResult(result);
	}

	protected void onUploadResult(Boolean result) {
		if (result) {
			// 重新获取最新的用户信息
			fragment.loadUserInfo();
			// The application context is used for the toast.
			DialogHelper.showToast(fragment.getActivity()
					.getApplicationContext(), "上传头像成功");
		} else {
			if (fragment.userEngine.resultCode != 4) {
				((HomePageActivity) fragment.getActivity()).showError(
						fragment.getActivity(),
						fragment.userEngine.resultCode,
						fragment.userEngine.errorCode,
						fragment.userEngine.title,
						fragment.userEngine.message);
			}
			// The failure toast appears whether or not the error dialog was shown.
			DialogHelper.showToast(fragment.appContext, "上传头像失败");
		}
	}

	protected Boolean uploadAvatar(Void... params) {
		// A new UserEngine is stored in userEngine before the upload, so onUploadResult reads the
		// codes of this same call.
		fragment.userEngine = new UserEngine(fragment.appContext);
		return fragment.userEngine.uploadAvatar(fragment.tempFile);
	}
}
