/*
 * Once the list panel's show animation ends, makes the condition bar and the list panel visible
 * and clears the animation from the list panel so it stays in place.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.view.animation.Animation;

class ListShowAnimationListener implements Animation.AnimationListener {
	final RecruitingHomeFragment owner;

	ListShowAnimationListener(RecruitingHomeFragment recruitingHomeFragment) {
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
		owner.conditionLayout.setVisibility(View.VISIBLE);
		owner.listLayout.setVisibility(View.VISIBLE);
		owner.listLayout.clearAnimation();
	}
}
