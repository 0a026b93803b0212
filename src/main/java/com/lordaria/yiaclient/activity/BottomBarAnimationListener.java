/*
 * Makes the info screen's bottom bar take a stored visibility when an animation starts. The end
 * and repeat callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

class BottomBarAnimationListener implements Animation.AnimationListener {
    final TupianInfoActivity activity;
    final int visibility;

    BottomBarAnimationListener(TupianInfoActivity tupianinfoactivity, int i) {
        activity = tupianinfoactivity;
        visibility = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The change happens at the start of the animation, not the end, so it is in place for the
        // whole run.
        activity.bottomBar.setVisibility(visibility);
    }
}
