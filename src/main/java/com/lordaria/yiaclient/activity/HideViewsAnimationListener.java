/*
 * Ends a hide animation on the fragment's photo menu by clearing the animations on its parts and
 * setting the whole menu layout to GONE.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewsAnimationListener implements Animation.AnimationListener {
    final LoggedInMineFragment activity;

    HideViewsAnimationListener(LoggedInMineFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both animated children are cleared first, so neither keeps an animation attached once
        // their parent is hidden.
        activity.menuBackImage.clearAnimation();
        activity.photoMenuInnerLayout.clearAnimation();

        activity.photoMenuLayout
                .setVisibility(View.GONE);
    }

    /**
     * Only the end of the animation changes the views; repeat and start do nothing.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
