/*
 * Hides the top overlay and animates the middle layout in from the position of the last tapped
 * list item. The item geometry comes from fields that MovieItemClickListener stores on the
 * fragment. The translation and a resource animation run together in one AnimationSet for one
 * second.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.lordaria.client.common.AppConfig;

class HideTopLayoutClickListener implements View.OnClickListener {
    final MovieListFragment fragment;

    HideTopLayoutClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.topLayout.setVisibility(View.GONE);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this.fragment.rootView.getContext(), R.anim.scale2);
        // Each start offset is the item's position minus half the screen size, divided by the item
        // size and passed as RELATIVE_TO_SELF, so it is scaled by the animated layout's own width
        // or height. Both offsets end at 0. Example: itemScreenX 100, rowIndex 0, screenWidth 1080
        // and itemWidth 200 give -(100 - 540) / 200 = 2.2. The Y offset also adds statusBarHeight
        // and subtracts 50.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (float)(-(this.fragment.itemScreenX + (double)this.fragment.rowIndex * (double)this.fragment.animScale - (double)AppConfig.screenWidth / 2.0D) / (double)this.fragment.itemWidth), Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, (float)(-(this.fragment.itemScreenY + (double)this.fragment.columnIndex * (double)this.fragment.animScale - (double)AppConfig.screenHeight / 2.0D + (double)AppConfig.statusBarHeight - 50.0D) / (double)this.fragment.itemHeight), Animation.RELATIVE_TO_SELF, 0.0F);
        // Fill-after keeps the layout at the end position, offset 0, after the animation finishes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000L);
        // Passing true makes both animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        this.fragment.middleLayout.startAnimation(animationSet);
        this.fragment.middleLayout.setVisibility(View.GONE);
    }
}
