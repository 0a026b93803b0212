/*
 * Delayed callback that sets the fragment's photo menu layout to GONE when its tick fires; it
 * keeps no state.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DelayedTask;

class HideViewCallback extends DelayedTask {

    final LoggedInMineFragment activity;

    HideViewCallback(LoggedInMineFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
        activity.photoMenuLayout
                .setVisibility(View.GONE);
    }

}
