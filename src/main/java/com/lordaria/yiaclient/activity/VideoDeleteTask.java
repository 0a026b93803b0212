/*
 * Deletes a video in the background while a progress dialog that cannot be cancelled is shown.
 * deleteVideo passes params[0] and params[1] to videoEngine. onDeleted then closes the dialog and
 * either finishes the page with a result or reports the failure.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class VideoDeleteTask extends AsyncTask<String, Void, Boolean> {
	final VideoDetailActivity activity;

	VideoDeleteTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return deleteVideo(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDeleted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.showProgressNotCancelable(activity, "正在删除中...");
	}

	protected void onDeleted(Boolean result) {
		super.onPostExecute(result);
		DialogHelper.dismissProgress();
		if (result) {
			Intent intent = new Intent();
			// The caller gets the video's list position under "del", so it can remove that entry.
			intent.putExtra("del", activity.videoBean.getPosition());
			// The result code is videoBean's md parsed as an integer. A non-numeric md throws
			// NumberFormatException here.
			activity.setResult(Integer.valueOf(activity.videoBean.getMd()), intent);
			// The page is removed through ActivityStack, and the reverse transition animation is
			// applied afterwards.
			ActivityStack.getInstance().removeActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
			// Error details come from videoEngine, the same service that ran the delete.
			if (activity.videoEngine.getResultCode() != 4) {
				activity.showError(activity, activity.videoEngine.getResultCode(), activity.videoEngine.getErrorCode(), activity.videoEngine.getTitle(), activity.videoEngine
						.getMessage());
			}

		}
	}

	protected Boolean deleteVideo(String... params) {
		return activity.videoEngine.deleteVideo(params[0], params[1]);
	}

}
