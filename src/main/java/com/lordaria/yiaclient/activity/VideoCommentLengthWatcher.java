package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

/**
 * 评论字数监听器
 */
class VideoCommentLengthWatcher implements TextWatcher {
	final VideoDetailActivity activity;
	VideoCommentLengthWatcher(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	private int selectionStart;
	private int selectionEnd;

	@Override
	public void afterTextChanged(Editable s) {
		Logger.error("输入框修改后", s);
		selectionStart = activity.commentEditText.getSelectionStart();
		selectionEnd = activity.commentEditText.getSelectionEnd();
		// The limit is 140 as AppUtils counts bytes. When it is exceeded, the character before the
		// cursor through the selection end is deleted.
		if (!AppUtils.isWithinByteLength(s + "", 140)) {
			s.delete(selectionStart - 1, selectionEnd);
			// 光标放在删除处
			int tempSelection = selectionStart - 1;
			// setText fires this watcher again, so trimming repeats until the text is within the
			// limit.
			activity.commentEditText.setText(s);
			// The cursor goes to where the character was removed.
			activity.commentEditText.setSelection(tempSelection);
			Toast.makeText(activity, "字数超过140", Toast.LENGTH_SHORT).show();
		}
	}
}
