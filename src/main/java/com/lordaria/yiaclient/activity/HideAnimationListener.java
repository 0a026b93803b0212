/*
 * Animation callback that finishes a hide transition. When the animation ends it clears the
 * animations left on the back image and the send container, then sets photoSendLayout to GONE.
 * Start and repeat events are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏动画监听器
 *
 * 动画结束后清除相关视图的动画并隐藏发布布局。
 */
class HideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    final ActorHomeFragment fragment;

    HideAnimationListener(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        fragment.menuBackImage.clearAnimation();
        fragment.photoSendContainer.clearAnimation();
        fragment.photoSendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
