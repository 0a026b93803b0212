/*
 * Applies the visibility value given at construction to the image viewer's bottom bar when an
 * animation starts; the end and repeat callbacks take no action.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

class BottomBarVisibilityAnimListener implements Animation.AnimationListener {

	final ImageViewPagerActivity activity;
	final int visibility;

	BottomBarVisibilityAnimListener(ImageViewPagerActivity imageviewpageractivity, int i) {
		super();
		activity = imageviewpageractivity;
		visibility = i;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The change is made as the animation begins, not when it ends, so the bar already has its
		// new visibility while the animation plays.
		activity.bottomBar.setVisibility(visibility);
	}

}
