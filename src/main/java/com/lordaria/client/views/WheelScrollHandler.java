/*
 * Runs each step of a scroller animation: it moves the wheel by how far the scroller has advanced
 * since the last step, then reposts the same message until the scroller finishes.
 */
package com.lordaria.client.views;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		// For example, a last position of 130 and a current one of 150 give a delta of -20.
		int delta = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (delta != 0)
			wheelView.doScroll(delta);
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
			wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		// Once the scroller has finished, message 0 (posted by a fling) leads to justify, and any
		// other message to finishScrolling.
		if (!wheelView.scroller.isFinished())
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		else if (msg.what == 0)
			wheelView.justify();
		else
			wheelView.finishScrolling();
	}

}
