package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the hide animation ends, clears animations from the back button and panel so they stay put,
 * then hides the overlay.
 */
class TupianHideAnimationListener implements Animation.AnimationListener {

    final TupianActivity1 activity;

    TupianHideAnimationListener(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.backButton.clearAnimation();
        activity.photoSendPanel.clearAnimation();
        activity.photoSendOverlay.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
