/*
 * Posts a voice comment with its audio file in the background, then updates the detail page on the
 * UI thread. onVoicePosted resets the reply state that RecordHandler reads before uploading.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * 发送语音评论
 * 
 */
class VoiceCommentPostTask extends AsyncTask<String, Void, Boolean> {
	final VideoDetailActivity activity;
	final File file;

	VoiceCommentPostTask(VideoDetailActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return postVoiceComment(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onVoicePosted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onVoicePosted(Boolean result) {
		super.onPostExecute(result);
		// isAuthor and pendingComment are cleared whether or not the post succeeded. The next
		// recording is then sent as a plain comment unless they are set again.
		activity.isAuthor = false;
		if (result) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			activity.commentEditText.setText("");
			activity.commentEditText.setHint("请输入内容");
			// On success, the comment list is reloaded at the activity's current page.
			activity.loadComments(activity.pageIndex, activity.pageSize, activity.videoBean.getVid(), activity.videoBean.getMd());
		} else {
			// The error fields are read straight from commentService. Result code 4 skips the
			// error display, but the failure toast is still shown.
			if (activity.commentService.resultCode != 4) {
				activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
		activity.pendingComment = null;
	}

	/**
	 * 发送带附件的评论
	 */
	protected Boolean postVoiceComment(String... params) {
		// The task expects seven string params. The file is inserted between params[2] and
		// params[3], and the application context between params[3] and params[4].
		return activity.commentService.sendCommentWithAttachment(params[0], params[1], params[2], file, params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
	}
}
