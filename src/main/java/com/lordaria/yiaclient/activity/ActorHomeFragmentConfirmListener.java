/*
 * When the dialog's button is pressed, starts an UnsubscribeTask through executeProxy, with the
 * fragment's activity as context and no parameters.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Fragment 确认监听器
 * 处理确认任务
 */
class ActorHomeFragmentConfirmListener implements DialogInterface.OnClickListener {

    final ActorHomeFragment fragment;

    ActorHomeFragmentConfirmListener(ActorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UnsubscribeTask(this).executeProxy(fragment.getActivity(), new Void[0]);
    }
}
