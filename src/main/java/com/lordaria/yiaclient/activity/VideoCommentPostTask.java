package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class VideoCommentPostTask extends AsyncTask<String, Void, Boolean> {
	final VideoDetailActivity activity;
	final String content;

	VideoCommentPostTask(VideoDetailActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return postComment(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCommentPosted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onCommentPosted(Boolean result) {
		super.onPostExecute(result);
		// isAuthor and pendingComment are reset whatever the outcome, so the next comment starts
		// as a plain comment.
		activity.isAuthor = false;
		if (result) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			// On success the current page is reloaded so the new comment appears.
			activity.loadComments(activity.pageIndex, activity.pageSize, activity.videoBean.getVid(), activity.videoBean.getMd());
		} else {
			if (activity.commentService.resultCode != 4) {
				activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
		activity.pendingComment = null;
		// The input is cleared and the keyboard hidden only when the window has a decor view.
		if (activity.getWindow().peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(), 0); // 强制隐藏键盘
			activity.commentEditText.setText("");
			activity.commentEditText.setHint("请输入内容");
			activity.commentEditText.clearFocus();
		}
	}

	/**
	 * 发表文字评论
	 */
	protected Boolean postComment(String... params) {
		// Seven params are needed. The constructor's content and the activity's userId are
		// inserted among them.
		return activity.commentService.sendComment(params[0], activity.userId, params[1], params[2], content, params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
	}

}
