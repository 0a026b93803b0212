/*
 * A DialogInterface click handler with no effect, for places where a dialog button needs a
 * listener but no action.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 无操作的空监听器，用于占位
 */
class ActorGuanWangEmptyClickListener implements DialogInterface.OnClickListener {

    final ActorGuanWangFragment fragment;

    ActorGuanWangEmptyClickListener(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 空操作：点击后不执行任何操作
    }
}
