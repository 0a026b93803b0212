package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

/**
 * Handles panel actions for news comments; it mirrors the topic panel listener, using isReply and
 * the response dialog.
 */
class NewsReplyPanelListener implements CommentOperationView.CommentPanelCallback {

    final NewsCommentActivity activity;

    NewsReplyPanelListener(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // sourceType is held as text and must be numeric, or parseInt throws.
        activity.deleteComment(activity.newsId, Integer.parseInt(activity.sourceType), activity.selectedComment.getId());
    }

    @Override
    public void onResponse() {
        // Reply mode and target are set before the input is shown, so the next post goes to the
        // selected comment.
        activity.isReply = true;
        activity.replyComment = activity.selectedComment;
        activity.responseDialog.hide();
        activity.commentInput.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.commentInput.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentInput.requestFocus();
        activity.commentInput.setFocusable(true);
        // The keyboard is toggled only when the window's decor view exists.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCancelResponse() {
        // Dismissing clears reply state so later posts are top-level comments.
        activity.isReply = false;
        activity.replyComment = null;
        activity.responseDialog.hide();
        activity.commentInput.setText("");
        activity.commentInput.setHint("请输入内容");
    }
}
