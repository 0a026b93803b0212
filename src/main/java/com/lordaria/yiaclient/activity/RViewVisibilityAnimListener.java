package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * Applies the given visibility to the bottom bar when the animation ends.
 */
class RViewVisibilityAnimListener implements Animation.AnimationListener {
	final ImageViewPagerActivity activity;

	final int visibility;

	RViewVisibilityAnimListener(ImageViewPagerActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set at the end so the bar stays visible while it animates out.
		activity.bottomBar.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
