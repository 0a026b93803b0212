/*
 * Stores the value a picker wheel settles on in the shared wheel-to-value map once scrolling ends,
 * so the confirm button can read one choice per wheel. Each instance holds the string array of the
 * single wheel it was attached to.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.wheel.WheelView;

import java.util.Map;

class WheelScrollListener implements com.lordaria.client.wheel.WheelScrollListener {
    private final RegisterYirenGuideSetupTwoActivity activity;
    /**
     * Raw map that showPicker creates with WheelView keys and String values.
     */
    private final Map valueMap;
    private final String[] values;

    WheelScrollListener(RegisterYirenGuideSetupTwoActivity activity, Map map, String[] ss) {
        this.activity = activity;
        valueMap = map;
        values = ss;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Looks up values by the current item of the wheel that just stopped.
        valueMap.put(wheel, values[wheel.getCurrentItem()]);
    }
}
