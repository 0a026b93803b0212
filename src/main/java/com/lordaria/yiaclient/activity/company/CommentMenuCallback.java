/*
 * Reacts to the buttons of the comment operation menu for CompanyItemDetailActivity by changing
 * that activity's fields and views directly. Delete sends the selected comment's id to the
 * activity's delete task. Reply switches the bottom bar into reply mode aimed at the selected
 * comment, and cancel-reply undoes it. Plain cancel does nothing.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentOperationView;

class CommentMenuCallback implements CommentOperationView.CommentPanelCallback {

    final CompanyItemDetailActivity activity;

    CommentMenuCallback(CompanyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        // The item's tid is used here rather than the activity's itemId, which may come from the
        // "pid" extra instead.
        this.activity.deleteComment(this.activity.companyItem.getTid(), 61,
                this.activity.selectedComment.getId());
    }

    @Override
    public void onResponse() {
        this.activity.replyMode = true;
        // replyToComment keeps its own reference, so tapping another comment later changes
        // selectedComment but not the reply target.
        this.activity.replyToComment = this.activity.selectedComment;
        this.activity.commentMenu.hide();
        // Tag 1 replaces the tag 2 that initView sets. The lines after show the edit box and send
        // button and hide the record and share buttons, leaving a text-only bar.
        this.activity.voiceButton.setTag(Integer.valueOf(1));
        this.activity.commentEditBox.setVisibility(View.VISIBLE);
        this.activity.sendButton.setVisibility(View.VISIBLE);
        this.activity.downSayButton.setVisibility(View.GONE);
        this.activity.shareButton.setVisibility(View.GONE);
        this.activity.commentEditBox.setHint("回复:  " + this.activity.selectedComment.getAsname());
        this.activity.commentEditBox.requestFocus();
        this.activity.commentEditBox.setFocusable(true);
        // 如果输入法在窗口上已经显示，则隐藏，反之则显示
        if (this.activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) this.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancelResponse() {

        // Clears both reply fields and the typed text, so the next send goes out as a plain
        // comment with flag "0".
        this.activity.replyMode = false;
        this.activity.replyToComment = null;
        this.activity.commentMenu.hide();
        this.activity.commentEditBox.setText("");
        this.activity.commentEditBox.setHint("请输入内容");
    }
}
