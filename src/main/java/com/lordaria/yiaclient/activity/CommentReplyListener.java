/*
 * Turns the actions of a comment's operation panel into changes on YinyueMVCommentActivity. Reply
 * puts the input bar into reply mode: it marks the selected comment as pending, shows the text
 * field and send button, puts the comment's asname in the hint and raises the keyboard. Cancelling
 * the reply clears the pending comment and resets the field. Delete passes the MV's ids and the
 * comment id to deleteMvComment.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

class CommentReplyListener
    implements CommentOperationView.CommentPanelCallback
{

    final YinyueMVCommentActivity activity;

    public void onCancel()
    {
    }

    public void onResponse()
    {
        activity.isMine = true;
        activity.pendingComment = activity.selectedComment;
        activity.deletePopup.hide();
        // Forces the bar into text mode, matching the tag-1 state in MvVoiceToggleListener.
        activity.voiceButton.setTag(Integer.valueOf(1));
        activity.commentEdit.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.downVoiceButton.setVisibility(View.GONE);
        activity.shareButton.setVisibility(View.GONE);
        activity.commentEdit.setHint((new StringBuilder()).append("\u56DE\u590D:  ").append(activity.selectedComment.getAsname()).toString());
        activity.commentEdit.requestFocus();
        activity.commentEdit.setFocusable(true);
        // The keyboard is toggled only once the window has a decor view; toggleSoftInput flag 2 is
        // the platform's HIDE_NOT_ALWAYS.
        if(activity.getWindow().peekDecorView() != null)
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
            imm.toggleSoftInput(0, 2);
        }
    }

    public void onDelete()
    {
        activity.deleteMvComment(activity.mv.getMvid(), activity.mv.getMd(), activity.selectedComment.getId());
    }

    public void onCancelResponse()
    {
        activity.isMine = false;
        activity.pendingComment = null;
        activity.deletePopup.hide();
        // The text is cleared as well as the hint, so a half-typed reply is not sent later as a
        // plain comment.
        activity.commentEdit.setText("");
        activity.commentEdit.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
    }

    CommentReplyListener(YinyueMVCommentActivity commentActivity)
    {
        activity = commentActivity;
    }
}
