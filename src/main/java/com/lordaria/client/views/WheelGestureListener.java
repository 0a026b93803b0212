/*
 * Turns touch gestures into wheel movement: drags scroll the WheelView directly, while flings
 * start its scroller and hand off to WheelScrollHandler through message 0.
 */
package com.lordaria.client.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	WheelGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	final WheelView wheelView;

	/**
	 * A touch while scrolling stops the scroller, drops pending messages and consumes the gesture;
	 * otherwise it returns false.
	 */
	public boolean onDown(MotionEvent e) {
		if (wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		wheelView.startScrolling();
		wheelView.doScroll((int) -distanceY);
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Absolute wheel position: item 3 with a 40 px item height and an offset of 10 gives 130.
		// Cyclic wheels get a range of plus or minus Integer.MAX_VALUE; other wheels run from 0 to
		// item count times height, so 10 items give 0 to 400.
		wheelView.lastScrollY = wheelView.currentItem
				* wheelView.getItemHeight() + wheelView.scrollingOffset;
		int maxY = wheelView.isCyclic ? 0x7fffffff
				: wheelView.adapter.getItemsCount()
						* wheelView.getItemHeight();
		int minY = wheelView.isCyclic ? -maxY : 0;
		// The velocity is halved and its sign flipped to match the scroll direction used by
		// doScroll.
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY,
				maxY);
		wheelView.setNextMessage(0);
		return true;
	}
}
