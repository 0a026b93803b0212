/*
 * Shows the owner's area panel once its show animation ends, then clears the animation from the
 * view so the panel stays in its final state.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.view.animation.Animation;

class FilterShowAnimationListener implements Animation.AnimationListener {
	final RecruitingHomeFragment owner;

	FilterShowAnimationListener(RecruitingHomeFragment recruitingHomeFragment) {
		this.owner = recruitingHomeFragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.areaLayout.setVisibility(View.VISIBLE);
		owner.areaLayout.clearAnimation();
	}
}
