/*
 * Shows or hides the step-two activity's progressLayout by message code: 100005 shows it, 100006
 * hides it, and other codes do nothing. LoadCitiesTask sends 100005 when loading starts and 100006
 * when it ends.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler defined by RegisterYirenGuideSetupTwoActivity, used to update views
 */
class ActivityTwoLoadingHandler extends Handler {

    final RegisterYirenGuideSetupTwoActivity activity;

    ActivityTwoLoadingHandler(RegisterYirenGuideSetupTwoActivity activity) {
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
            default:
                break;
        }
    }
}
