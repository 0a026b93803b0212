package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.yiaclient.activity.R;

// 输入方式（键盘输入和语音输入）切换的事件监听类
class StarAudioDetailInputToggleListener implements View.OnClickListener {
	final StarAudioDetailActivity activity;

	StarAudioDetailInputToggleListener(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The tag holds 1 for keyboard mode and 2 for voice mode. It must be set to an Integer before
	 * the first click, or the cast fails.
	 */
	@Override
	public void onClick(View v) {
		// 如果当前模式是键盘输入，则切换至语音输入模式
		if ((Integer) activity.voiceButton.getTag() == 1) {
			activity.voiceButton.setTag(2);
			activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
			// 隐藏文字输入框
			activity.editBox.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.GONE);
			activity.downSayButton.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);


			// The keyboard is hidden only once the decor view exists, so the edit box has a window
			// token to use.
			if (activity.getWindow().peekDecorView() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.editBox.getWindowToken(), 0);
			}
		} else {
			// 切换键盘图标
			activity.voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
			// Switching back to keyboard mode shows the edit box but does not open the keyboard.
			activity.voiceButton.setTag(1);
			// 显示文字输入框
			activity.editBox.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.downSayButton.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);

		}

	}
}
