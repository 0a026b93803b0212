/*
 * Routes the comment panel's delete, reply and cancel actions back into the VideoDetailActivity it
 * was built with, reading and writing that activity's fields directly. Each action works on the
 * activity's selectedComment, so the activity must set it before the panel fires. A reply puts the
 * input bar into reply mode and keeps the target comment in pendingComment, and cancelling a reply
 * clears both.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

class CommentInputCallback implements CommentOperationView.CommentPanelCallback {
    final VideoDetailActivity activity;

    CommentInputCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // The delete request is keyed by the current video's vid and md together with the id of
        // the selected comment.
        this.activity.deleteComment(this.activity.videoBean.getVid(), this.activity.videoBean.getMd(), this.activity.selectedComment.getId());
    }

    @Override
    public void onResponse() {
        this.activity.isAuthor = true;
        this.activity.pendingComment = this.activity.selectedComment;
        this.activity.commentMenu.hide();
        // The audio button's tag is set to 1 at the same time as the text input and send button
        // are shown and downSayButton and shareButton are hidden.
        this.activity.audioButton.setTag(Integer.valueOf(1));
        this.activity.commentEditText.setVisibility(View.VISIBLE);
        this.activity.sendButton.setVisibility(View.VISIBLE);
        this.activity.downSayButton.setVisibility(View.GONE);
        this.activity.shareButton.setVisibility(View.GONE);
        this.activity.commentEditText.setHint("回复:  " + this.activity.selectedComment.getAsname());
        this.activity.commentEditText.requestFocus();
        this.activity.commentEditText.setFocusable(true);
        // The keyboard is toggled only once the window has a decor view, and toggleSoftInput flips
        // the keyboard's current state rather than forcing it open.
        if (this.activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelResponse() {
        this.activity.isAuthor = false;
        // Clearing pendingComment and resetting the text and hint return the input bar to the
        // plain state it had before onResponse.
        this.activity.pendingComment = null;
        this.activity.commentMenu.hide();
        this.activity.commentEditText.setText("");
        this.activity.commentEditText.setHint("请输入内容");
    }
}
