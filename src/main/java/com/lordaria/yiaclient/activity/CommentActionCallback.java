/*
 * Reacts to the comment operation panel on the audio detail screen by changing the activity's
 * fields directly. Delete removes the selected comment, reply makes the selected comment the reply
 * target and opens the text input, and cancel-reply clears that target and the input box. The
 * replyComment set here is what the later comment sends read, and they reset it once they finish.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

// 用于响应操作框按钮点击事件的接口
class CommentActionCallback implements CommentOperationView.CommentPanelCallback {
	final StarAudioDetailActivity activity;

	CommentActionCallback(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	// 评论是自己的，可删除
	@Override
	public void onDelete() {
		// Delete goes through deleteComment with the audio's vid and the selected comment id.
		activity.deleteComment(activity.starAudio.getVid(), 21, activity.selectedComment.getId());
	}

	// 长按自己的评论后点击引用评论
	@Override
	public void onResponse() {

		// 切换自评，输入方式
		activity.isOwner = true;

		activity.replyComment = activity.selectedComment;
		activity.deleteView.hide();
		activity.voiceButton.setTag(1);
		activity.editBox.setVisibility(View.VISIBLE);
		activity.sendButton.setVisibility(View.VISIBLE);
		activity.downSayButton.setVisibility(View.GONE);
		activity.shareButton.setVisibility(View.GONE);
		activity.editBox.setHint("回复:  " + activity.selectedComment.getAsname());
		activity.editBox.requestFocus();
		activity.editBox.setFocusable(true);
		// peekDecorView is null until the window has its view. toggleSoftInput flips the
		// keyboard's current state rather than forcing it open.
		if (activity.getWindow().peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 非自己的评论不可删除
	@Override
	public void onCancel() {

	}

	@Override
	public void onCancelResponse() {
		activity.isOwner = false;
		activity.replyComment = null;
		activity.deleteView.hide();
		activity.editBox.setText("");  // 清空已输入的文字
		activity.editBox.setHint("请输入内容");  // 设置提示
	}
}
