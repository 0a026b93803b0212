/*
 * Keeps the comment box of WeiboDetailActivity within a limit of 140. After each edit it checks
 * the text with AppUtils.isWithinByteLength. When that check fails, it removes the character
 * before the cursor and shows a toast.
 */
package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.Logger;

class CharLimitWatcher implements TextWatcher {
	
		private int selectionStart;
		private int selectionEnd;
		final WeiboDetailActivity activity;

		CharLimitWatcher(WeiboDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			Logger.error("输入框修改后", editable);
			selectionStart = activity.commentEditBox.getSelectionStart();
			selectionEnd = activity.commentEditBox.getSelectionEnd();

			if (!AppUtils.isWithinByteLength(editable + "", 140)) {
				// Deletes from one before the selection start to the selection end. With the
				// cursor at 141, this removes 140..141, which is the character just typed.
				editable.delete(selectionStart - 1, selectionEnd);
				int i = selectionEnd;
				activity.commentEditBox.setText(editable);
				// The position is clamped because the text is now shorter. An old end of 141 on
				// 140 characters gives 140.
				activity.commentEditBox.setSelection(Math.min(i, activity.commentEditBox.length()));
				Toast.makeText(activity, "字数超过" + 140, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}
	}
