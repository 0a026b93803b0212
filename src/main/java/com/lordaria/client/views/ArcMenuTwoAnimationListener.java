package com.lordaria.client.views;

import android.view.animation.Animation;

/**
 * When the tapped item's animation ends, closes the menu on the next pass of the loop.
 */
class ArcMenuTwoAnimationListener implements Animation.AnimationListener {
	final ArcMenuTwoClickListener clickListener;

	ArcMenuTwoAnimationListener(ArcMenuTwoClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		clickListener.layout.postDelayed(new MenuTwoCloseRunnable(this), 0);
	}
}
