package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

import com.lordaria.client.util.DialogHelper;

/**
 * Ends the flip of the unsubscribe control: the control takes clicks again, the phase moves on
 * and the subscribe icon is shown once both halves of the flip are done.
 */
class LeftRotateListener implements Animation.AnimationListener {
	final ActorHomeFragment fragment;

	LeftRotateListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.iconAnimLeft.setClickable(true);
		fragment.subscribeImage.setEnabled(true);
		fragment.animPhase--;
		fragment.setSubscribeVisibility(fragment.animPhase, 0);
		DialogHelper.showToast(fragment.getActivity(), "取消订阅成功");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
