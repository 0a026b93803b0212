/*
 * Finishes the share panel's hide sequence: when the container's slide-out ends, it clears the
 * finished animations from both animated views and removes the whole overlay from layout with
 * GONE.
 */
package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideAnimationListener implements AnimationListener {
	final ShareDialog shareDialog;
	HideAnimationListener(ShareDialog shareDialog){
		this.shareDialog=shareDialog;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		shareDialog.backImage.clearAnimation();
		shareDialog.container.clearAnimation();
		shareDialog.rootLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
