package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;


import java.util.Date;

class VideoCommentDeleteTask extends AsyncTask<String, Void, Boolean> {
	final VideoDetailActivity activity;

	VideoCommentDeleteTask(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return deleteComment(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCommentDeleted(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void onCommentDeleted(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			activity.commentMenu.hide();
			// The local list changes only after the server confirms the delete.
			activity.removeComment();
			activity.commentAdapter.notifyDataSetChanged();
			activity.commentListView.setRefreshTime(new Date().toLocaleString());
			// When no items remain, the no-comment layout is shown.
			if (activity.commentAdapter.getItems().size() == 0) {
				activity.noCommentLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (activity.commentService.resultCode != 4) {
				activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
			}
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

	protected Boolean deleteComment(String... params) {
		// Three params are passed through, so execute needs three arguments.
		return activity.commentService.deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
	}

}
