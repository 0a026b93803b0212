package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

class StarAudioCommentLengthWatcher implements TextWatcher {
	private int selectionEnd;
	private int selectionStart;
	final StarAudioDetailActivity activity;

	StarAudioCommentLengthWatcher(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		Logger.error("输入框修改后", s);
		selectionStart = activity.editBox.getSelectionStart();
		selectionEnd = activity.editBox.getSelectionEnd();

		// 判断输入框字符长度，超过140个字符则删除刚输入的字符
		if (!AppUtils.isWithinByteLength(s + "", 140)) {
			// Above 140 bytes, removes the text from one before the cursor to the selection end.
			// This drops the character just typed and assumes the cursor is past position 0.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			// Writing the text back calls this watcher again. The cursor is then put back at the
			// old selection end.
			activity.editBox.setText(s);
			activity.editBox.setSelection(tempSelection);
			Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
		}

	}

}
