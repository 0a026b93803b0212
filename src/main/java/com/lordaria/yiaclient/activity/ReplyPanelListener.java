package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

/**
 * Handles the actions chosen in the comment operation panel for a topic's comments.
 */
class ReplyPanelListener implements CommentOperationView.CommentPanelCallback {
    final MyTopicDetailActivity activity;

    ReplyPanelListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // Deletes the comment currently selected.
        activity.deleteComment(activity.topic.getBid(), 42, activity.selectedComment.getId());
    }

    @Override
    public void onResponse() {
        // Reply mode and the reply target are set first, so the next send, text or voice, is
        // addressed to this comment.
        activity.isReplyMode = true;
        activity.replyComment = activity.selectedComment;
        activity.deleteResponseView.hide();
        // Tag 1 on the voice button, together with the visibility changes that follow, switches
        // the bottom bar to text entry.
        activity.voiceButton.setTag(1);
        activity.editBox.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.downSayButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.editBox.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.editBox.requestFocus();
        activity.editBox.setFocusable(true);
        // The soft keyboard is toggled only once the window's decor view exists.
        if(activity.getWindow().peekDecorView() != null){
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput( 0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCancelResponse() {
        // Dismissing the panel clears reply mode and the target, so later sends become top-level
        // comments.
        activity.isReplyMode = false;
        activity.replyComment = null;
        activity.deleteResponseView.hide();
        activity.editBox.setText("");
        activity.editBox.setHint("请输入内容");
    }
}
