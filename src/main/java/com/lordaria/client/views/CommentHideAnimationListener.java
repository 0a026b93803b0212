package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Ends the hide animation by clearing both animations and removing the panel from the layout.
 */
class CommentHideAnimationListener implements AnimationListener {
	final CommentOperationView operationView;

	CommentHideAnimationListener(CommentOperationView operationView) {
		this.operationView = operationView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		operationView.backgroundView.clearAnimation();
		operationView.contentLayout.clearAnimation();
		operationView.rootLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
