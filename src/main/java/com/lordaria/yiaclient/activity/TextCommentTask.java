/*
 * Sends a text comment on a background thread, then updates the activity on the UI thread. On
 * success it raises the audio's comment count, reloads page 1, hides the keyboard and resets the
 * input box, and on failure it reports the service error. In both cases isOwner and replyComment
 * are reset, which ends reply mode.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

// 评论发送任务（文字评论）
class TextCommentTask extends AsyncTask<String, Void, Boolean> {
	final StarAudioDetailActivity activity;

	TextCommentTask(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return postTextComment(params);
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
			// cmnums is kept as text, so it is parsed, incremented and written back; "12" becomes
			// "13", and non-numeric text throws NumberFormatException.
			activity.starAudio.setCmnums("" + (Integer.parseInt(activity.starAudio.getCmnums()) + 1));
			activity.page = 1;
			activity.loadCommentPage(activity.page, activity.pageSize, activity.pid, 21);
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.editBox.getWindowToken(), 0);
			activity.editBox.setText("");  // 清空已输入的文字
			activity.editBox.clearFocus();  // 失去焦点
			activity.editBox.setHint("请输入内容");  // 设置提示
		} 
		else 
		{
			if (activity.commentService.resultCode != 4)
			{
				activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
		activity.replyComment = null;
	}

	/**
	 * Needs seven strings; the sender id comes from yuid and the fifth argument is always null.
	 */
	protected Boolean postTextComment(String... params) {
		return activity.commentService.sendComment(params[0], activity.yuid, params[1], params[2],
				null, params[3], activity.getApplicationContext(), params[4], params[5],
				params[6]);
	}
}
