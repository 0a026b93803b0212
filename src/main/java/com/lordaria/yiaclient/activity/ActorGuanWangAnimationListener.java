/*
 * When the panel's closing animation ends, removes the finished animations from the back image and
 * the send panel, then hides the whole photo send layout. Start and repeat events are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听器，用于处理动画结束后的收尾工作
 */
class ActorGuanWangAnimationListener implements Animation.AnimationListener {

    final ActorGuanWangFragment fragment;

    ActorGuanWangAnimationListener(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        fragment.menuBackImage.clearAnimation();
        fragment.photoSendPanel.clearAnimation();

        fragment.photoSendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }
}
