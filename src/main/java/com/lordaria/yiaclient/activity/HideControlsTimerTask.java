/*
 * Timer task that only posts message 1 to the activity's handler, so the bar-hiding work runs on
 * the handler's thread rather than the timer thread.
 */
package com.lordaria.yiaclient.activity;

import java.util.TimerTask;

class HideControlsTimerTask extends TimerTask {
    final TupianInfoActivity activity;

    HideControlsTimerTask(TupianInfoActivity tupianinfoactivity) {
        activity = tupianinfoactivity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
