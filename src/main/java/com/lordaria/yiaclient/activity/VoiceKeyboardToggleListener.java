/*
 * Switches the comment bar of WeiboDetailActivity between text mode and voice mode. The voice
 * button's Integer tag is the mode flag: 1 means text mode is showing, and any other value means
 * voice mode.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.yiaclient.activity.R;

class VoiceKeyboardToggleListener implements View.OnClickListener {

	final WeiboDetailActivity activity;

	VoiceKeyboardToggleListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		// The tag must be set to an Integer before the first click, or this cast and unboxing
		// throw.
		if (((Integer) activity.voiceButton.getTag()).intValue() == 1) {
			activity.voiceButton.setTag(2);
			activity.voiceButton
					.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
			activity.commentEditBox.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.GONE);

			activity.recordButton.setVisibility(View.VISIBLE);
			activity.shareButton.setVisibility(View.VISIBLE);
			// peekDecorView is null until the window's views exist, so the keyboard is hidden only
			// once there is a window to hide it from.
			if (activity.getWindow().peekDecorView() != null) {
				InputMethodManager localInputMethodManager = (InputMethodManager) activity
						.getSystemService("input_method");
				localInputMethodManager.hideSoftInputFromWindow(
						activity.commentEditBox.getWindowToken(), 0);
			}
		} else {
			activity.voiceButton
					.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
			activity.voiceButton.setTag(1);
			activity.commentEditBox.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.recordButton.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.GONE);
		}
	}
}
