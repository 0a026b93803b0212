/*
 * Delayed task whose onTick hides the activity's photo send overlay by setting it to GONE.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DelayedTask;

class HideDelayTask extends DelayedTask {

    final TupianActivity1 activity;

    HideDelayTask(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    public void onTick() {
        activity.photoSendOverlay.setVisibility(View.GONE);
    }

}
