/*
 * Animation listener that applies a fixed visibility to the activity's bottom layout as soon as
 * the animation starts. With View.VISIBLE the layout is shown for the whole animation.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

class ZoomTViewVisibilityOnStart implements Animation.AnimationListener {
	final PicZoomActivity activity;

	/**
	 * A View visibility constant, fixed when the listener is made.
	 */
	final int visibility;

	ZoomTViewVisibilityOnStart(PicZoomActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.bottomLayout.setVisibility(visibility);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
