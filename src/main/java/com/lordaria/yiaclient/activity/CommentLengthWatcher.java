/*
 * Limits the detail activity's comment box to what AppUtils.isWithinByteLength accepts for 140
 * after each edit, trimming the character just typed and showing a toast. Only afterTextChanged
 * does anything; the other two callbacks are empty.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

class CommentLengthWatcher implements android.text.TextWatcher {
    private int selectionEnd;
    private int selectionStart;
    final MyTopicDetailActivity activity;

    CommentLengthWatcher(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    public void afterTextChanged(Editable editable) {
        Logger.error("\u8F93\u5165\u6846\u4FEE\u6539\u540E", editable);
        // The caret positions are read before anything is deleted, so the removed range covers the
        // character before the caret plus any selected text.
        selectionStart = activity.editBox.getSelectionStart();
        selectionEnd = activity.editBox.getSelectionEnd();
        if (!AppUtils.isWithinByteLength((new StringBuilder()).append("").append(editable).toString(), 140)) {
            editable.delete(selectionStart - 1, selectionEnd);
            int i = selectionEnd;
            // Setting the text moves the caret, so the selection end saved in i is applied again
            // afterwards.
            activity.editBox.setText(editable);
            activity.editBox.setSelection(i);
            Toast.makeText(activity, "\u5B57\u6570\u8D85\u8FC7140", Toast.LENGTH_SHORT).show();
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
