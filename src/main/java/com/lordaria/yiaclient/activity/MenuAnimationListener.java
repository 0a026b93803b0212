package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * End of the photo panel's slide-down: the panel stays out of sight.
 */
class MenuAnimationListener implements Animation.AnimationListener {

	final ClientHomeActivity activity;

	MenuAnimationListener(ClientHomeActivity activity) {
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
		activity.photoSendPanel.clearAnimation();
	}
}
