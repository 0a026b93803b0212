/*
 * Caps the comment box at 140 by the measure AppUtils.isWithinByteLength applies, trimming the
 * text after each edit and warning the user with a toast. It reads and writes the activity's
 * commentEditBox directly, so the activity must create that box before it attaches this watcher.
 */
package com.lordaria.yiaclient.activity.company;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

class CommentLengthWatcher implements TextWatcher {
    final CompanyItemDetailActivity activity;
    private int selectionEnd;
    private int selectionStart;

    CommentLengthWatcher(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
        Logger.error("输入框修改后", paramEditable);
        // The caret range is captured before any trimming, so the deleted span and the restored
        // caret both refer to the text the user just produced.
        this.selectionStart = this.activity.commentEditBox.getSelectionStart();
        this.selectionEnd = this.activity.commentEditBox.getSelectionEnd();
        if (!AppUtils.isWithinByteLength("" + paramEditable, 140)) {
            // 删除光标前的一个字符，setText 会再次触发本回调直至长度合规
            paramEditable.delete(this.selectionStart - 1, this.selectionEnd);
            // The end is copied to a local because setText re-enters this callback, which
            // overwrites the selection fields before setSelection runs.
            int i = this.selectionEnd;
            this.activity.commentEditBox.setText(paramEditable);
            this.activity.commentEditBox.setSelection(i);
            Toast.makeText(this.activity, "字数超过140", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the after-edit hook is used; this one and onTextChanged are required by TextWatcher and
     * stay empty.
     */
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
