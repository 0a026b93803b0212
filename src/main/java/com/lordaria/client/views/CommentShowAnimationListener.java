package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Ends the show animation by clearing both animations and keeping the panel visible.
 */
class CommentShowAnimationListener implements AnimationListener {
	final CommentOperationView operationView;

	CommentShowAnimationListener(CommentOperationView operationView) {
		this.operationView = operationView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		operationView.backgroundView.clearAnimation();
		operationView.contentLayout.clearAnimation();
		operationView.rootLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
