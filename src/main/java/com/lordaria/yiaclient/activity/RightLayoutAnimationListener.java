package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

import com.lordaria.client.util.DialogHelper;

/**
 * Ends the flip of the subscribe controls on the homepage: the controls take clicks again and the
 * button for the new state is shown.
 */
class RightLayoutAnimationListener implements Animation.AnimationListener {
	final ActorGuanWangFragment fragment;

	RightLayoutAnimationListener(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.rightAnimLayout.clearAnimation();
		fragment.rightAnimLayout.setClickable(true);
		fragment.unsubscribeImage.setEnabled(true);
		fragment.animState = 1;
		fragment.setSwitchVisibility(View.VISIBLE, 1);
		DialogHelper.showToast(fragment.getActivity(), "订阅成功");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
