/*
 * Reacts to a province wheel change. It records the new province and resets the area index to 0,
 * then fills areaWheel with that province's city names and moves it to the first item. When the
 * index has no entry in cityInfosByProvince, areaWheel gets an adapter with null items.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.adapter.ShortTextList;
import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

import java.util.List;

class ProvinceSelectListener implements OnWheelChangedListener
{
    final FansCityActivity owner;

    ProvinceSelectListener(FansCityActivity fansCityActivity)
    {
        owner = fansCityActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        owner.selectedProvinceIndex = newValue;
        owner.selectedAreaIndex = 0;
        owner.selectedProvince = (String) owner.provinceNames.get(newValue);
        // The bound comes from cityInfosByProvince, but the names come from cityNamesByProvince,
        // so both lists must have the same length.
        if (owner.selectedProvinceIndex < owner.cityInfosByProvince.size())
        {
            // Reading index 0 requires each province's name list to hold at least one city.
            owner.selectedArea = (String) ((List) owner.cityNamesByProvince.get(owner.selectedProvinceIndex)).get(owner.selectedAreaIndex);
            owner.cityNames = (List) owner.cityNamesByProvince.get(owner.selectedProvinceIndex);

            ShortTextList adapter = new ShortTextList();
            adapter.setItems(owner.cityNames);
            owner.areaWheel.setViewAdapter(adapter);

            owner.areaWheel.setCurrentItem(0);
        }
        else
        {
            ShortTextList adapter = new ShortTextList();
            // In this branch selectedArea keeps its previous value, while selectedAreaIndex is
            // already 0.
            adapter.setItems(null);
            owner.areaWheel.setViewAdapter(adapter);
        }
    }

}
