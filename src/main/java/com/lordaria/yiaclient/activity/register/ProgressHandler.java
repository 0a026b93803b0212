/*
 * Toggles the fourth guide step's progress overlay from handler messages: what 100005 makes it
 * visible, 100006 hides it with GONE, and any other code is ignored.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
    private final RegisterYirenGuideSetupFourActivity activity;

    ProgressHandler(RegisterYirenGuideSetupFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100005:
                activity.progressLayout.setVisibility(View.VISIBLE);
                break;
            case 100006:
                activity.progressLayout.setVisibility(View.GONE);
                break;
        }
    }
}
