/*
 * Uploads a recorded voice comment together with its file on a background thread, then updates the
 * comment count and reloads page 1 on the UI thread. Unlike the text send, it leaves the keyboard
 * and focus alone. isOwner and replyComment are reset after every result.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

// 评论发送任务（语音评论）
class VoiceCommentTask extends AsyncTask<String, Void, Boolean> {
	final StarAudioDetailActivity activity;
	/**
	 * The recording file given at construction; it goes between the third and fourth string
	 * arguments.
	 */
	final File file;

	VoiceCommentTask(StarAudioDetailActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return postVoiceComment(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		activity.isOwner = false;

		if (result) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			activity.starAudio.setCmnums("" + (Integer.parseInt(activity.starAudio.getCmnums()) + 1));
			activity.page = 1;
			activity.editBox.setText("");
			activity.editBox.setHint("请输入内容");
			activity.loadCommentPage(activity.page, activity.pageSize, activity.pid, 21);
		}
		else
		{
			// Result code 4 skips the error dialog but still shows the failure toast.
			if (activity.commentService.resultCode != 4)
			{
				activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
		activity.replyComment = null;
	}

	/**
	 * Needs seven strings; params[3] follows the file in sendCommentWithAttachment's argument
	 * order.
	 */
	protected Boolean postVoiceComment(String... params) {
		return activity.commentService.sendCommentWithAttachment(params[0], params[1], params[2], file, params[3]
				, activity.getApplicationContext(), params[4], params[5], params[6]);
	}
}
