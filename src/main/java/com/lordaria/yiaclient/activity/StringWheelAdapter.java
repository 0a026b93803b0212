/*
 * Wheel adapter whose shown text and item count come from the items array, not from the textItems
 * passed to the superclass.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

class StringWheelAdapter extends ArrayWheelAdapter<String>
{
    final GziliaoActivity   activity;
    final String[]          items;

    StringWheelAdapter(GziliaoActivity activity, Context context,
            String[] textItems, String[] items)
    {
        super(context, textItems);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index)
    {
        // index must lie between 0 and items.length - 1, or ArrayIndexOutOfBoundsException is
        // thrown.
        return items[index];
    }

    @Override
    public int getCount()
    {
        return items.length;
    }

}
