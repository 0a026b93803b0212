package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * Applies the given visibility to the bottom bar when the animation ends.
 */
class BottomBarOutAnimationListener implements Animation.AnimationListener {
	final TupianInfoActivity activity;

	final int visibility;

	BottomBarOutAnimationListener(TupianInfoActivity activity, int visibility) {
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
