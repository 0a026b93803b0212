/*
 * After each edit, checks the comment box text against a limit of 140 through
 * AppUtils.isWithinByteLength. When the text is over the limit, it removes the character just
 * before the cursor, writes the text back and restores the cursor.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

class LengthLimitWatcher implements TextWatcher {
    private final LiaobaDetailActivity activity;
    private int selectionStart;
    private int selectionEnd;

    LengthLimitWatcher(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        Logger.error("输入框修改后", arg0);
        // Cursor positions are read before the check so that the removal can target the character
        // just typed.
        selectionStart = activity.commentEdit.getSelectionStart();
        selectionEnd = activity.commentEdit.getSelectionEnd();

        // 内容超过140时不接受输入
        boolean isContenValid = AppUtils.isWithinByteLength(arg0 + "", 140);
        if (!isContenValid) {
            arg0.delete(selectionStart - 1, selectionEnd);
            // The end position is kept because setText below moves the cursor.
            int tempSelection = selectionEnd;
            activity.commentEdit.setText(arg0);
            activity.commentEdit.setSelection(tempSelection);
            Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();

        }
    }
}
