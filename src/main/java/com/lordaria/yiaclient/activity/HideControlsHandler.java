/*
 * Handles message 1 by hiding the info screen's bars, but only while barsVisible is true. Other
 * message codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class HideControlsHandler extends Handler {
    final TupianInfoActivity activity;

    HideControlsHandler(TupianInfoActivity tupianinfoactivity) {
        activity = tupianinfoactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            case 1:
                if (activity.barsVisible) {
                    // 8 is View.GONE. The check above stops a second hide when the bars are
                    // already hidden.
                    activity.setBarsVisible(8);
                }
                break;
        }
    }
}
