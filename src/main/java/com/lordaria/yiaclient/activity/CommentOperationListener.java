/*
 * Carries out the choices of the comment operation panel on the comment screen. Every action works
 * from the activity's selectedComment. onResponse enters reply mode, shows the text input with an
 * addressed hint and raises the keyboard. onCancelResponse leaves reply mode and restores the
 * empty text and default hint.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentOperationListener
        implements com.lordaria.client.views.CommentOperationView.CommentPanelCallback {
    final TupianCommentActivity activity;

    CommentOperationListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public void onDelete() {
        // The delete acts on selectedComment, so that field must be set before the panel opens.
        activity.deleteComment(activity.image.getImgid(), activity.image.getMd(),
                activity.selectedComment.getId());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResponse() {
        // The reply target is copied out of selectedComment, so it stays fixed while reply mode is
        // on even if another comment is selected later.
        activity.replyMode = true;
        activity.replyComment = activity.selectedComment;
        activity.operationView.hide();
        // The tag is reset to 1 to match the text-input layout shown below, so the next toggle
        // click switches to the other layout.
        activity.voiceButton.setTag(Integer.valueOf(1));
        activity.commentEditBox.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.downSayButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        // The hint is a fixed prefix followed by the selected comment's asname.
        activity.commentEditBox.setHint((new StringBuilder())
                .append("\u56DE\u590D:  ").append(activity.selectedComment.getAsname()).toString());
        activity.commentEditBox.requestFocus();
        activity.commentEditBox.setFocusable(true);
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputmethodmanager = (InputMethodManager) activity
                    .getSystemService("input_method");
            // toggleSoftInput opens the keyboard when it is hidden, but closes it if it is already
            // showing.
            inputmethodmanager.toggleSoftInput(0, 2);
        }
    }

    @Override
    public void onCancelResponse() {
        activity.replyMode = false;
        activity.replyComment = null;
        activity.operationView.hide();
        // Both the typed text and the addressed hint are cleared, so no leftover reply text is
        // sent as a plain comment.
        activity.commentEditBox.setText("");
        activity.commentEditBox.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
    }
}
