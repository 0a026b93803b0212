/*
 * Click handler that hides the top layout, then plays a scale animation together with a one-second
 * translate on the middle layout. The translate starts at an offset worked out from the fragment's
 * item position, item size, zoom ratio and screen centre, and ends at the layout's own position.
 * The middle layout is then set to GONE.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.lordaria.client.common.AppConfig;

class LookAnimationClickListener implements View.OnClickListener {

	final TvVideoFragment fragment;

	LookAnimationClickListener(TvVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.topLayout.setVisibility(View.GONE);
		Animation scaleAnimation=AnimationUtils.loadAnimation(fragment.rootView.getContext(), R.anim.scale2);
		// X starts at -(startX + itemWidth*zoomRatio - screenWidth/2) / viewWidth of the view's
		// own width. For example, startX 0, itemWidth 200, zoomRatio 1.5, screenWidth 720 and
		// viewWidth 600 give -(300 - 360)/600 = 0.1, so it begins shifted right by a tenth of its
		// width. Y does the same with heights and also adds statusBarHeight - 50.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, (float) (-(fragment.startX
						+ fragment.itemWidth * fragment.zoomRatio - AppConfig.screenWidth / 2.0) / fragment.viewWidth), Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, (float) (-(fragment.startY
						+ fragment.itemHeight * fragment.zoomRatio - AppConfig.screenHeight / 2.0
						+ AppConfig.statusBarHeight - 50.0) / fragment.viewHeight),
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(1000);
		// The argument true makes both animations share the set's interpolator.
		AnimationSet set=new AnimationSet(true);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateAnimation);
		fragment.middleLayout.startAnimation(set);
		fragment.middleLayout.setVisibility(View.GONE);
	}
}
