/*
 * Caps the editor's text by byte length: after each edit it checks the whole content against
 * activity.maxLength and, when over, deletes the character before the cursor plus any selection,
 * writes the text back, puts the cursor back and refreshes the byte counter.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

class InputLengthWatcher implements TextWatcher {

    /**
     * 选中区域的起止位置
     */
    private int selectionStart;
    /**
     * Both are read in afterTextChanged before the deletion, because rewriting the text moves the
     * cursor.
     */
    private int selectionEnd;

    /**
     * 外层类InputTextEditorActivity的实例引用
     */
    final InputTextEditorActivity activity;

    /**
     * 构造函数
     */
    InputLengthWatcher(InputTextEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.error("输入框修改后", s);
        // 超出最大输入长度时删除刚输入的字符
        selectionStart = activity.editText.getSelectionStart();
        selectionEnd = activity.editText.getSelectionEnd();
        // The limit counts bytes, not characters, so AppUtils decides whether one typed character
        // pushes the text over.
        if (!AppUtils.isWithinByteLength(s + "", activity.maxLength)) {
            // The range runs from one position left of the cursor to the selection end; with the
            // cursor at 12 and no selection, index 11 is removed.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            activity.editText.setText(s);
            // The cursor goes to the end position read before the deletion.
            activity.editText.setSelection(tempSelection);
            activity.textCountView.setText(AppUtils.getByteLength(s + "") + "/" + activity.maxLength);
        }
    }
}
