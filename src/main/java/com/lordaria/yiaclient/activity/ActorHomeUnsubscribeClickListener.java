/*
 * On the confirm button, starts an ActorHomeUnsubscribeTask with the activity as context. The task
 * reaches the activity again through this listener's field.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 取消订阅点击监听器
 * 处理取消订阅点击事件
 */
class ActorHomeUnsubscribeClickListener implements DialogInterface.OnClickListener {

    final ActorHomeActivity activity;

    ActorHomeUnsubscribeClickListener(ActorHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ActorHomeUnsubscribeTask(this).executeProxy(activity, new Void[0]);
    }
}
