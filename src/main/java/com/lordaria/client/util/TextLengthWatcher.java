package com.lordaria.client.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入字符个数监听器
 * 
 */
public class TextLengthWatcher implements TextWatcher {
	/**
	 * Limits input to maxLength units, where an ASCII character counts 0.5 and any other character
	 * counts 1.
	 */
	private EditText editText;
	private int maxLength;
	private int selectionStart;
	private int selectionEnd;

	public TextLengthWatcher(EditText editText, int maxLength) {
		this.editText = editText;
		this.maxLength = maxLength;
	}

	/**
	 * With this constructor editText stays null, and afterTextChanged must not be reached.
	 */
	public TextLengthWatcher() {
		super();
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		// The watcher is detached while deleting, so the edits below do not call afterTextChanged
		// again.
		editText.removeTextChangedListener(this);
		while (calculateLength(s.toString()) > maxLength) {// 当输入字符个数超过限制的大小时，进行截断操作
			// Deletes the character just before the cursor (or the last character when the cursor
			// is at the start) until the text fits, then puts the cursor back.
			if (selectionStart <= 0) {
				selectionStart = selectionEnd = s.length();
			}
			s.delete(selectionStart - 1, selectionEnd);
			--selectionStart;
			--selectionEnd;
		}
		editText.setSelection(selectionStart);
		editText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// Halves are rounded up. For example, "abc" is 1.5 units and is reported as 2.
		return Math.round(len);
	}
}
