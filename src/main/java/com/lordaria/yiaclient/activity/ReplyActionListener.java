/*
 * Handles the comment panel's actions on the detail screen. onDelete deletes the selected comment
 * of the current post. onResponse enters reply mode: it copies selectedComment into
 * pendingComment, switches the input bar to text and opens the soft keyboard. onCancelResponse
 * leaves reply mode and clears the input. The replyFlag and pendingComment it sets are read by the
 * send and record listeners to address a reply.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

class ReplyActionListener
    implements CommentOperationView.CommentPanelCallback {

    final LiaobaDetailActivity activity;

    ReplyActionListener(LiaobaDetailActivity liaobaDetailActivity) {
        activity = liaobaDetailActivity;
    }

    @Override
    public void onDelete() {
        activity.deleteComment(activity.liaobaBean.getBid(), 42, activity.selectedComment.getId());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResponse() {
        activity.replyFlag = true;
        // Copying the target keeps the reply aimed at this comment even if selectedComment later
        // changes.
        activity.pendingComment = activity.selectedComment;
        activity.commentPopup.hide();
        // Tag 1 on the voice button, together with the visibility changes below, switches the bar
        // to text-input mode.
        activity.voiceButton.setTag(Integer.valueOf(1));
        activity.commentEdit.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.voiceDownButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.commentEdit.setHint("\u56DE\u590D:  " + activity.selectedComment.getAsname());
        activity.commentEdit.requestFocus();
        activity.commentEdit.setFocusable(true);
        // The keyboard is toggled only once the window has a decor view.
        if (activity.getWindow().peekDecorView() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
        }
    }

    @Override
    public void onCancelResponse() {
        activity.replyFlag = false;
        activity.pendingComment = null;
        activity.commentPopup.hide();
        activity.commentEdit.setText("");
        activity.commentEdit.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
    }
}
