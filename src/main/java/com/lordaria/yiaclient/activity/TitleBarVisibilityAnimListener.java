/*
 * Applies the visibility value given at construction to the image viewer's title bar as soon as an
 * animation starts; the end and repeat callbacks take no action.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

class TitleBarVisibilityAnimListener implements Animation.AnimationListener {

	final ImageViewPagerActivity activity;
	final int visibility;

	TitleBarVisibilityAnimListener(ImageViewPagerActivity imageviewpageractivity, int i) {
		super();
		activity = imageviewpageractivity;
		visibility = i;
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		// Because the change happens at the start, the bar has its new state before the animation
		// plays.
		activity.titleBar.setVisibility(visibility);
	}

}
