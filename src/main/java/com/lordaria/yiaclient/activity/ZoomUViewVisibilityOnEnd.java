/*
 * Animation listener that sets the activity's title layout to a fixed visibility when the
 * animation ends. With View.GONE the title stays visible while it animates.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

class ZoomUViewVisibilityOnEnd implements Animation.AnimationListener {
	final PicZoomActivity activity;

	/**
	 * A View visibility constant, fixed when the listener is made.
	 */
	final int visibility;

	ZoomUViewVisibilityOnEnd(PicZoomActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.titleLayout.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
