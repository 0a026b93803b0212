package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard on any touch and never consumes the event.
 */
class WeiboDetailHideKeyboardTouchListener implements View.OnTouchListener {
	
	final WeiboDetailActivity activity;

	WeiboDetailHideKeyboardTouchListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (activity.getWindow().peekDecorView() != null) {
			InputMethodManager localInputMethodManager = (InputMethodManager) activity
					.getSystemService("input_method");
			localInputMethodManager.hideSoftInputFromWindow(
					activity.commentEditBox.getWindowToken(), 0);
		}
		return false;
	}
}
