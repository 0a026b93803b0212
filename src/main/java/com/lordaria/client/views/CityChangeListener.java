/*
 * Reacts to AddressDialog's first wheel by recording the new city position and resetting the area
 * index to 0. It then reloads the lower wheels for that city.
 */
package com.lordaria.client.views;

import com.lordaria.client.adapter.ShortTextList;

import java.util.List;

class CityChangeListener implements com.lordaria.client.wheel.OnWheelChangedListener {

    final AddressDialog picker;

    CityChangeListener(AddressDialog n) {
        picker = n;
    }

    @Override
    public void onChanged(com.lordaria.client.wheel.WheelView wheelview, int i, int j) {
        picker.cityIndex = j;
        picker.areaIndex = 0;
        // A city inside areas loads its area list and puts the second wheel at its first item.
        // With three levels the third wheel loads threeLevels.get(0), since areaIndex was just
        // reset to 0.
        if (picker.cityIndex < picker.areas.size()) {
            picker.currentAreas = (List<String>) picker.areas.get(picker.cityIndex);
            ShortTextList adapter = new ShortTextList();
            adapter.setItems(picker.currentAreas);
            picker.areaWheel.setViewAdapter(adapter);
            picker.areaWheel.setCurrentItem(0);
            if (picker.pickerLevels == 3) {
                adapter = new ShortTextList();
                adapter.setItems((List<String>) picker.threeLevels.get(picker.areaIndex));
                picker.threeWheel.setViewAdapter(adapter);
                picker.threeWheel.setCurrentItem(0);
            }
        } else {
            ShortTextList adapter = new com.lordaria.client.adapter.ShortTextList();
            adapter.setItems(null);
            picker.areaWheel.setViewAdapter(adapter);
            if (picker.pickerLevels == 3) {
                adapter = new ShortTextList();
                adapter.setItems(null);
                picker.threeWheel.setViewAdapter(adapter);
            }
        }
    }
}
