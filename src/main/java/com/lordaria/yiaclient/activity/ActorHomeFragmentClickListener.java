/*
 * Closes the fragment's menu whenever the view this listener is attached to is clicked.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Fragment 点击监听器
 * 处理页面点击事件
 */
class ActorHomeFragmentClickListener implements View.OnClickListener {

    final ActorHomeFragment fragment;

    ActorHomeFragmentClickListener(ActorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeMenu();
    }
}
