/*
 * Animation callback used by showListLayout. When the slide ends, it makes the condition and
 * category layouts visible and clears the finished animation from listLayout. The start and repeat
 * callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

	final CompanyHomeFragment fragment;

	ShowAnimationListener(CompanyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.conditionLayout.setVisibility(View.VISIBLE);
		fragment.listLayout.setVisibility(View.VISIBLE);
		fragment.listLayout.clearAnimation();
	}
}
