/*
 * Ends a show animation on the fragment's photo menu by clearing the animations on the back image
 * and inner layout. It then leaves the menu layout VISIBLE.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowViewsAnimationListener implements Animation.AnimationListener {

    final LoggedInMineFragment activity;

    ShowViewsAnimationListener(LoggedInMineFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.menuBackImage.clearAnimation();
        activity.photoMenuInnerLayout.clearAnimation();

        // The menu becomes visible only once the animation has ended; the start and repeat
        // callbacks do nothing.
        activity.photoMenuLayout
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
