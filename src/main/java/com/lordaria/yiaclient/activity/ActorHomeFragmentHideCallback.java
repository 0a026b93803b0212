/*
 * A DelayedTask whose tick hides the fragment's photo send layout, so the layout disappears only
 * once the delay has passed.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DelayedTask;

/**
 * Fragment 隐藏回调
 * 处理隐藏回调
 */
class ActorHomeFragmentHideCallback extends DelayedTask {

    final ActorHomeFragment fragment;

    ActorHomeFragmentHideCallback(ActorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick() {
        fragment.photoSendLayout.setVisibility(View.GONE);
    }
}
