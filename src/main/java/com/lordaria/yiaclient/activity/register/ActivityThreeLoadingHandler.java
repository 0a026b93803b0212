/*
 * Toggles the step-three activity's loadingView by message code: 100005 makes it visible, 100006
 * hides it, and any other code is ignored. UploadStepTask sends this pair around its save.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ActivityThreeLoadingHandler extends Handler {

    final RegisterYirenGuideSetupThreeActivity activity;

    ActivityThreeLoadingHandler(RegisterYirenGuideSetupThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100005:
                activity.loadingView.setVisibility(View.VISIBLE);
                break;
            case 100006:
                activity.loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
