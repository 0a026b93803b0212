package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Posts a comment in the background, then updates the detail screen on the main thread. Arguments
 * are passed positionally to sendCommentWithAttachment, so at least seven strings are required.
 */
class WeiboVoiceCommentPostTask extends AsyncTask<String, Void, Boolean>{

	final WeiboDetailActivity activity;
	final File file;

	WeiboVoiceCommentPostTask(WeiboDetailActivity paramWeiboDetailActivity, File paramFile) {
		this.activity = paramWeiboDetailActivity;
		this.file = paramFile;
	}

	@Override
	protected Boolean doInBackground(String... paramArrayOfString) {
		return postComment(paramArrayOfString);
	}

	@Override
	protected void onPostExecute(Boolean paramBoolean) {
		onCommentPosted(paramBoolean);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onCommentPosted(Boolean paramBoolean) {
		super.onPostExecute(paramBoolean);
		// Reply mode is cleared whether the post succeeded or failed.
		activity.isOwnWeibo = false;
		if (paramBoolean.booleanValue()) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			// The stored count must parse as an int; a non-numeric value throws here, after the
			// success toast has already been shown.
			activity.weibo.setCmnums(""
					+ (1 + Integer
							.parseInt(activity.weibo.getCmnums())));
			activity.commentEditBox.setText("");
			activity.commentEditBox.setHint("请输入内容");
			// Reloads from page 1 with refresh set, so the new comment appears at the top.
			activity.page = 1;
			activity.loadComments(activity.page,
					activity.pageSize,
					activity.pid, 31, true);
		} else {
			// Error type 4 is not passed to the shared error handler, but the failure toast still
			// shows.
			if (activity.commentDao.resultCode != 4) {
				activity.showError(activity, activity.commentDao.resultCode, activity.commentDao.errorCode, activity.commentDao.title, activity.commentDao.message);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
		activity.replyComment = null;
	}

	protected Boolean postComment(String... paramArrayOfString) {
		// Slot 3 goes before the context and slots 4 to 6 after it; the file is inserted between
		// slots 2 and 3.
		return activity.commentDao.sendCommentWithAttachment(paramArrayOfString[0],
				paramArrayOfString[1], paramArrayOfString[2], this.file,
				paramArrayOfString[3], activity
						.getApplicationContext(), paramArrayOfString[4],
				paramArrayOfString[5], paramArrayOfString[6]);
	}
}
