package com.lordaria.client.views;

import com.lordaria.client.adapter.ShortTextList;

import java.util.List;

class CityChangeListener implements com.lordaria.client.views.WheelView.OnChangeListener {

    final AddressDialog picker;

    CityChangeListener(AddressDialog n) {
        picker = n;
    }

    @Override
    public void onChanged(com.lordaria.client.views.WheelView wheelview, int i, int j) {
        // j is taken as the new city index. The area index resets to 0 because the new list starts
        // at its top.
        picker.cityIndex = j;
        picker.areaIndex = 0;
        // A city with no area list gets empty wheels instead of an out-of-range read.
        if (picker.cityIndex < picker.areas.size()) {
            picker.currentAreas = (List<String>) picker.areas.get(picker.cityIndex);
            ShortTextList adapter = new ShortTextList();
            adapter.setItems(picker.currentAreas);
            picker.areaWheel.setAdapter(adapter);
            picker.areaWheel.setCurrentItem(0);
            if (picker.pickerLevels == 3) {
                adapter = new ShortTextList();
                adapter.setItems((List<String>) picker.threeLevels.get(picker.areaIndex));
                picker.threeWheel.setAdapter(adapter);
                picker.threeWheel.setCurrentItem(0);
            }
        } else {
            ShortTextList adapter = new com.lordaria.client.adapter.ShortTextList();
            adapter.setItems(null);
            picker.areaWheel.setAdapter(adapter);
            if (picker.pickerLevels == 3) {
                adapter = new ShortTextList();
                adapter.setItems(null);
                picker.threeWheel.setAdapter(adapter);
            }
        }
    }
}
