/*
 * When a wheel stops scrolling, maps that wheel to the value at the activity's requestCode in
 * values, so valueMap holds one chosen value per wheel.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.wheel.WheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.Map;

class WheelValueListener implements WheelScrollListener
{
    final GziliaoActivity   activity;
    final Map                 valueMap;
    final String[]          values;

    WheelValueListener(GziliaoActivity activity, Map beautyValueMap,
            String[] beautyCodes)
    {
        this.activity = activity;
        this.valueMap = beautyValueMap;
        this.values = beautyCodes;
    }

    @Override
    public void onScrollingStarted(WheelView wheel)
    {
    }

    @Override
    public void onScrollingFinished(WheelView wheel)
    {
        // requestCode must be a valid index into values. A later stop on the same wheel replaces
        // its earlier value.
        valueMap.put(wheel, values[activity.requestCode]);
    }
}
