package com.lordaria.client.views;

import android.view.MotionEvent;
import android.view.View;

class ArcMenuTwoTouchListener implements View.OnTouchListener {

	final ArcMenuTwo layout;

	ArcMenuTwoTouchListener(ArcMenuTwo n) {
		layout = n;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Toggling is skipped while the hint animation is still running,
		// so quick taps cannot overlap.
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN
				&& (layout.hintView.getAnimation() == null || layout.hintView
						.getAnimation().hasEnded())) {
			layout.hintView.startAnimation(ArcMenuTwo.createSwitchAnimation(layout.itemLayout
					.isExpanded()));
			layout.itemLayout
					.toggle(true);
		}
		// Returning false lets the view's own click handling still run.
		return false;
	}
}
