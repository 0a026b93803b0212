/*
 * Stores the wheel's new position in the activity's requestCode. WheelValueListener later uses
 * that value as an index into its values array.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class WheelIndexListener implements OnWheelChangedListener
{
    final GziliaoActivity owner;

    WheelIndexListener(GziliaoActivity activity)
    {
        owner = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        owner.requestCode = newValue;
    }

}
