/*
 * Uploads the saved copies of the selected pictures through a fresh AlbumApi while a progress
 * dialog shows. uploadPhotos stores that AlbumApi in activity.photoLoader, and showUploadResult
 * later reads its result and error codes, so the two must run in that order. On success the
 * screen's exit depends on AppConfig.pageIndex, after which a toast appears and onPublishFinished
 * runs.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.AlbumApi;
import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class UploadPhotosTask extends BaseActivity.BaseAsyncTask<String, Void, Boolean>
{
	final SendPhotoActivity activity;

	UploadPhotosTask(SendPhotoActivity activity)
	{
		// A qualified superclass constructor call: BaseAsyncTask is an inner class of
		// BaseActivity, so it needs the activity as its enclosing instance.
		activity.super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return uploadPhotos(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		showUploadResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		DialogHelper.showProgress(activity, "请等待，正在上传...");
	}

	protected Boolean uploadPhotos(String... params)
	{
		activity.photoLoader = new AlbumApi(activity.getApplicationContext());
		List<File> picFiles = new ArrayList<File>();
		for (int i = 0; i < SelectionState.selectedPaths.size(); i++)
		{
			String name = SelectionState.selectedPaths.get(i).substring(SelectionState.selectedPaths.get(i).lastIndexOf("/") + 1,
					SelectionState.selectedPaths.get(i).lastIndexOf("."));
			picFiles.add(new File(MultiplePictureUtil.savePath + name + ".JPEG"));
		}
		// params must hold at least two strings; params[0] and params[1] go to uploadImages after
		// the file list.
		Boolean uploadResult = activity.photoLoader.uploadImages(picFiles, params[0], params[1]);
		return uploadResult;
	}

	protected void showUploadResult(Boolean success)
	{
		DialogHelper.dismissProgress();
		if (success)
		{
			// A pageIndex of 0 returns result 22 with isRefresh, 1 removes the activity without a
			// result, and any other value skips removal.
			if (AppConfig.pageIndex == 0)
			{
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				activity.setResult(22, intent);
				ActivityStack.getInstance().removeActivity(activity);
				activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			else if (AppConfig.pageIndex == 1)
			{
				ActivityStack.getInstance().removeActivity(activity);
				activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			DialogHelper.showToast(activity.getApplicationContext(), "上传图片成功");
			activity.onPublishFinished();
			// 上传不成功则显示错误信息
		}
		else
		{
			if (activity.photoLoader.getResultCode() != 4)
			{
				// 弹出错误提示
				activity.showError(activity, activity.photoLoader.getResultCode(), activity.photoLoader.getErrorCode(),
						activity.photoLoader.getTitle(), activity.photoLoader.getMessage());
			}
			else if (activity.photoLoader.getErrorCode() == 404)
			{
				// Shown only for resultCode 4 with errorCode 404; any other resultCode 4 failure
				// shows nothing.
				DialogHelper.showMessage(activity, "温馨提示", "相册不存在");
			}
		}
	}
}
