package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * Ends the counter-turn of the icon inside a flipping subscribe control; the phase moves on and
 * the icon for the new state is shown once both halves of the flip are done.
 */
class RightRotateReverseListener implements Animation.AnimationListener {
	final ActorHomeFragment fragment;

	RightRotateReverseListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.unsubscribeImage.clearAnimation();
		fragment.animPhase--;
		fragment.setSubscribeVisibility(fragment.animPhase, 1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
