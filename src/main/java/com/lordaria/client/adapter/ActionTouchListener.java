/*
 * Gives press feedback on the post's comment strip, whose view the adapter holds. Pressing sets
 * the pressed background; lifting clears it and passes the adapter's current image to the like
 * handler; a cancelled gesture only clears it.
 */
package com.lordaria.client.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.lordaria.yiaclient.activity.R;

class ActionTouchListener implements View.OnTouchListener {

	ActionTouchListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {

		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.adapter.commentLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_UP:
			this.adapter.commentLayout.setBackgroundColor(0);
			this.adapter.likeHandler.handle(this.adapter.image);
			break;
		case MotionEvent.ACTION_CANCEL:
			this.adapter.commentLayout.setBackgroundColor(0);
			break;
		}

		// Returning false leaves the event unconsumed, so the strip's other handlers still receive
		// it.
		return false;
	}

	final CommentAdapter adapter;
}
