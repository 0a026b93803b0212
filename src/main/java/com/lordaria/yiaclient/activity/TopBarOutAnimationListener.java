package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * Applies the given visibility to the title bar when the animation ends.
 */
class TopBarOutAnimationListener implements Animation.AnimationListener {
	final TupianInfoActivity activity;

	final int visibility;

	TopBarOutAnimationListener(TupianInfoActivity activity, int visibility) {
		this.activity = activity;
		this.visibility = visibility;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set at the end so the bar stays visible while it animates out.
		activity.titleBar.setVisibility(visibility);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
