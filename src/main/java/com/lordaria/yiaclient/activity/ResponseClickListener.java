/*
 * Handles the comment panel's actions for MusicCommentActivity. Reply, delete and cancel-response
 * change the activity's reply mode, replyComment and input field, while onCancel does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

class ResponseClickListener implements CommentOperationView.CommentPanelCallback {

    final MusicCommentActivity activity;

    ResponseClickListener(MusicCommentActivity a) {
        activity = a;
    }

    public void onCancelResponse() {
        activity.isReplyMode = false;
        activity.replyComment = null;
        activity.responseBar.hide();
        activity.inputEdit.setText("");
        activity.inputEdit.setHint("请输入内容");
    }

    public void onDelete() {
        // Deletes activity.selectedComment by its id for musicId with the fixed 5. selectedComment
        // must be set before the panel acts, here and in onResponse.
        activity.requestCommentAction(activity.musicId,
                5,
                activity.selectedComment.getId());
    }

    public void onResponse() {
        // Reply mode and the target comment are set before the input is shown, so the next send
        // knows what it answers. SendCommentTask clears both afterwards.
        activity.isReplyMode = true;
        activity.replyComment = activity.selectedComment;
        activity.responseBar.hide();
        activity.inputEdit.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.inputEdit.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.inputEdit.requestFocus();
        activity.inputEdit.setFocusable(true);
        // This toggles the keyboard rather than showing it, so if the keyboard is already open
        // this call closes it.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void onCancel() {

    }

}
