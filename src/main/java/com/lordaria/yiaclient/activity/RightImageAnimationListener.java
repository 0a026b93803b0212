package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * Ends the counter-turn of the icon inside a flipping subscribe control, so the icon is left
 * upright.
 */
class RightImageAnimationListener implements Animation.AnimationListener {
	final ActorGuanWangFragment fragment;

	RightImageAnimationListener(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.unsubscribeImage.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
