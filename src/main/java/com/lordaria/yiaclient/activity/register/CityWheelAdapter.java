/*
 * Feeds a string array to a wheel picker, taking both the labels and the item count from items
 * rather than from the data array given to the base adapter.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

class CityWheelAdapter extends ArrayWheelAdapter<String> {
    private final RegisterYirenGuideSetupTwoActivity activity;
    private final String[] items;

    CityWheelAdapter(RegisterYirenGuideSetupTwoActivity activity, Context context, String[] data, String[] items) {
        // showPicker passes the same array as data and items, so the base adapter and these
        // overrides see the same entries.
        super(context, data);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // index must lie in 0..items.length-1; the wheel asks only for positions below
        // getCount().
        return this.items[index];
    }

    @Override
    public int getCount() {
        return this.items.length;
    }
}
