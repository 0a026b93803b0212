/*
 * Caps the text in the activity's nameInput. After each edit it reads the cursor range. When the
 * text fails AppUtils.isWithinByteLength with limit 6, it deletes from one character before the
 * selection start to the selection end, writes the text back, restores the cursor and shows a
 * toast.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

class CharLimitTextWatcher implements TextWatcher {

    final CreateShortcutActivity activity;

    private int selectionStart;
    private int selectionEnd;

    CharLimitTextWatcher(CreateShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.error("输入框修改后", s);
        selectionStart = activity.nameInput.getSelectionStart();
        selectionEnd = activity.nameInput.getSelectionEnd();
        if (!AppUtils.isWithinByteLength("" + s, 6)) {
            s.delete(selectionStart - 1, selectionEnd);
            // Kept in a local because setText runs this watcher again, which overwrites the
            // selection fields.
            int tempSelection = selectionEnd;
            activity.nameInput.setText(s);
            activity.nameInput.setSelection(tempSelection);
            Toast.makeText(activity, "字数超过6", Toast.LENGTH_SHORT).show();
        }
    }

}
