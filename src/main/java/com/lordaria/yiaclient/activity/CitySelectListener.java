/*
 * Keeps the activity's selected area name and index in step with the wheel, reading the name from
 * cityNames at the new position.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class CitySelectListener implements OnWheelChangedListener
{
    final FansCityActivity owner;

    CitySelectListener(FansCityActivity fansCityActivity)
    {
        owner = fansCityActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // cityNames must have more than newValue entries, and its elements must be Strings for
        // this cast.
        owner.selectedArea = (String) owner.cityNames.get(newValue);
        owner.selectedAreaIndex = newValue;
    }

}
