package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * End of CommentMenuActivity's slide-up: the menu is marked as shown and stays in place.
 */
class ShowMenuAnimationListener implements Animation.AnimationListener {

	final CommentMenuActivity activity;

	ShowMenuAnimationListener(CommentMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.menuShown = true;
		activity.menuLayout.clearAnimation();
	}
}
