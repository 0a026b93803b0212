/*
 * Ends the show sequence: once the container's slide-in finishes, both animated views drop their
 * finished animations and the overlay stays VISIBLE, as show had already set it.
 */
package com.lordaria.client.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ShowAnimationListener implements AnimationListener {
	final ShareDialog shareDialog;
	ShowAnimationListener(ShareDialog shareDialog){
		this.shareDialog=shareDialog;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		shareDialog.backImage.clearAnimation();
		shareDialog.container.clearAnimation();
		shareDialog.rootLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
