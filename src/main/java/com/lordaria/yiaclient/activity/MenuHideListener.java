package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the comment menu's slide-down in ActorCentreCommentActivity: the menu and its dimmed
 * background are hidden, so Back leaves the screen again.
 */
class MenuHideListener implements Animation.AnimationListener {

	final ActorCentreCommentActivity activity;

	MenuHideListener(ActorCentreCommentActivity activity) {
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
		activity.menuLayout.setVisibility(View.GONE);
		activity.menuBackground.setVisibility(View.GONE);
	}
}
