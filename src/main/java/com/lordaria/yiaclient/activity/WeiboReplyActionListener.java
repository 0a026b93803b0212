package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

/**
 * Handles the comment menu actions: delete, reply and cancel reply.
 */
class WeiboReplyActionListener implements CommentOperationView.CommentPanelCallback {
	
	final WeiboDetailActivity activity;

	WeiboReplyActionListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDelete() {
		// Deletes the current comment of this post's tid.
		activity.deleteComment(activity.weibo.getTid(),
				31, activity.currentComment.getId());
	}

	@Override
	public void onResponse() {
		// Enters reply mode and switches to text input, keeping tag 1 in sync with the voice
		// toggle.
		activity.isOwnWeibo = true;
		activity.replyComment = activity.currentComment;
		activity.commentMenu.hide();
		activity.voiceButton.setTag(1);
		activity.commentEditBox.setVisibility(View.VISIBLE);
		activity.sendButton.setVisibility(View.VISIBLE);
		activity.recordButton.setVisibility(View.GONE);
		activity.shareButton.setVisibility(View.GONE);
		activity.commentEditBox.setHint("回复:  "
				+ activity.currentComment.getAsname());
		activity.commentEditBox.requestFocus();
		activity.commentEditBox.setFocusable(true);
		if (activity.getWindow().peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService("input_method");
			// Forces the soft keyboard to show; the value 2 is HIDE_NOT_ALWAYS.
			imm.toggleSoftInput(0, 2);
		}
	}

	@Override
	public void onCancelResponse() {
		// Leaves reply mode and clears the draft and hint.
		activity.isOwnWeibo = false;
		activity.replyComment = null;
		activity.commentMenu.hide();
		activity.commentEditBox.setText("");
		activity.commentEditBox.setHint("请输入内容");
	}
}
