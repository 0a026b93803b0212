package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * End of the comment menu's slide-up in ActorCentreCommentActivity: the menu stays in place and
 * takes the clicks.
 */
class MenuShowListener implements Animation.AnimationListener {

	final ActorCentreCommentActivity activity;

	MenuShowListener(ActorCentreCommentActivity activity) {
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
		activity.menuLayout.clearAnimation();
	}
}
