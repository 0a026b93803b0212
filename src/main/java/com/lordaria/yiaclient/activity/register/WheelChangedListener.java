/*
 * Copies the newest position of whichever picker wheel changed into the activity's shared
 * wheelIndex, so with several wheels it holds the position of the last one moved.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class WheelChangedListener implements OnWheelChangedListener {
    private final RegisterYirenGuideSetupTwoActivity activity;

    WheelChangedListener(RegisterYirenGuideSetupTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.wheelIndex = newValue;
    }
}
