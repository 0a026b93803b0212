/*
 * Gives press feedback on the post's share strip. Pressing sets the pressed background, lifting
 * clears it and passes the current image to the share handler, and cancelling only clears it.
 */
package com.lordaria.client.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class ShareTouchListener implements View.OnTouchListener {

	ShareTouchListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {

		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.adapter.shareLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			return false;
		case MotionEvent.ACTION_UP:
			this.adapter.shareLayout.setBackgroundColor(0);
			this.adapter.shareHandler.onShare(this.adapter.image);
			return false;
		case MotionEvent.ACTION_CANCEL:
			this.adapter.shareLayout.setBackgroundColor(0);
			break;
		default:
			return false;
		}
		// Every path returns false, leaving the event for the strip's other handlers.
		return false;
	}

	final CommentAdapter adapter;
}
