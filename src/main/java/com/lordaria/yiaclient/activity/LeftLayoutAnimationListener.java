package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

import com.lordaria.client.util.DialogHelper;

/**
 * Ends the flip of the subscribe controls on the homepage: the controls take clicks again and the
 * button for the new state is shown.
 */
class LeftLayoutAnimationListener implements Animation.AnimationListener {
	final ActorGuanWangFragment fragment;

	LeftLayoutAnimationListener(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.leftAnimLayout.clearAnimation();
		fragment.leftAnimLayout.setClickable(true);
		fragment.subscribeImage.setEnabled(true);
		fragment.animState = 0;
		fragment.setSwitchVisibility(View.VISIBLE, 0);
		DialogHelper.showToast(fragment.getActivity(), "取消订阅成功");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
