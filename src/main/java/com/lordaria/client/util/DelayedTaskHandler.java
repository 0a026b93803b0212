package com.lordaria.client.util;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers every message to the owner's onTick, whatever the message's what value.
 */
class DelayedTaskHandler extends Handler {
    final DelayedTask owner;

    DelayedTaskHandler(DelayedTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        this.owner.onTick();
    }
}
