/*
 * Finishes a subscribe animation once it ends. The right icon and the unsubscribe image become
 * usable again, animPhase is decremented and passed to setSubscribeVisibility with 1, and a
 * success toast follows.
 */
package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

import com.lordaria.client.util.DialogHelper;

/**
 * 订阅动画监听器
 *
 * 动画结束后恢复按钮可点击状态，更新订阅状态并提示订阅成功。
 */
class SubscribeAnimationListener
    implements android.view.animation.Animation.AnimationListener
{
    final ActorHomeFragment fragment;

    SubscribeAnimationListener(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        fragment.iconAnimRight.setClickable(true);
        fragment.unsubscribeImage.setEnabled(true);
        // The decrement runs once per end event, so an animPhase of 2 becomes 1 before the
        // visibility update.
        fragment.animPhase--;
        fragment.setSubscribeVisibility(fragment.animPhase, 1);
        DialogHelper.showToast(fragment.getActivity(), "\u8BA2\u9605\u6210\u529F");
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
