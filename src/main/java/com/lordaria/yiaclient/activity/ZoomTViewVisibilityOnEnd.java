/*
 * Animation listener that applies a fixed visibility to the activity's bottom layout once the
 * animation ends. With View.GONE the layout stays on screen while it animates.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

class ZoomTViewVisibilityOnEnd implements Animation.AnimationListener {
	final PicZoomActivity activity;

	/**
	 * A View visibility constant, fixed when the listener is made.
	 */
	final int visibility;

	ZoomTViewVisibilityOnEnd(PicZoomActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomLayout.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
