/*
 * When the animation ends, makes the fragment's cityListLayout visible and removes the finished
 * animation from it; the start and repeat callbacks do nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

class ShowOnAnimationEndListener implements Animation.AnimationListener {

    final CompanyHomeFragment owner;

    ShowOnAnimationEndListener(CompanyHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.cityListLayout.setVisibility(View.VISIBLE);
        // Clearing drops the animation so the view is drawn without its final transformation.
        owner.cityListLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
