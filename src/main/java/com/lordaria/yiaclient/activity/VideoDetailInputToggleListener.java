package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.yiaclient.activity.R;

/**
 * 键盘和语音切换监听器
 * 
 */
class VideoDetailInputToggleListener implements View.OnClickListener {
	final VideoDetailActivity activity;
	VideoDetailInputToggleListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tag 1 means keyboard mode, and a click switches to voice. The tag must already hold an
		// Integer, or the unboxing fails.
		if ((Integer) activity.audioButton.getTag() == 1) { // 说话
			activity.audioButton.setTag(2);
			activity.audioButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
			activity.commentEditText.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.GONE);
			activity.downSayButton.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);
			// 隐藏键盘
			if (activity.getWindow().peekDecorView() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(), 0); // 强制隐藏键盘
			}

		} else {// 键盘
			// Any tag other than 1 switches back to keyboard mode and sets the tag to 1.
			activity.audioButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
			activity.audioButton.setTag(1);
			activity.commentEditText.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.downSayButton.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);
		}
	}
}
