/*
 * Animation listener that sets the activity's title layout to the visibility given at construction
 * once the animation ends. The start and repeat callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

class ZoomUViewVisibilityOnEndAlt implements Animation.AnimationListener {
	final PicZoomActivity activity;

	/**
	 * A View visibility constant, fixed when the listener is made.
	 */
	final int visibility;

	ZoomUViewVisibilityOnEndAlt(PicZoomActivity activity, int visibility) {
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
