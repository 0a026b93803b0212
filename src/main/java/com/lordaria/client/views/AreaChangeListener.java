/*
 * Reacts to AddressDialog's second wheel by recording the new position j as the area index. In
 * three-level mode it also reloads the third wheel from threeLevels at that index.
 */
package com.lordaria.client.views;

import com.lordaria.client.adapter.ShortTextList;

import java.util.List;

class AreaChangeListener implements com.lordaria.client.wheel.OnWheelChangedListener {

    final AddressDialog picker;

    AreaChangeListener(AddressDialog n) {
        picker = n;
    }

    @Override
    public void onChanged(com.lordaria.client.wheel.WheelView wheelview, int i, int j) {
        picker.areaIndex = j;
        if (picker.pickerLevels == 3) {
            picker.threeIndex = 0;
            // An area index past the end of threeLevels gives the third wheel an adapter with null
            // items instead of reading out of range.
            if (picker.areaIndex < picker.threeLevels.size()) {
                ShortTextList adapter = new ShortTextList();
                adapter.setItems((List<String>) picker.threeLevels.get(picker.areaIndex));
                picker.threeWheel.setViewAdapter(adapter);
                picker.threeWheel.setCurrentItem(0);
            } else {
                ShortTextList adapter = new ShortTextList();
                adapter.setItems(null);
                picker.threeWheel.setViewAdapter(adapter);
            }
        }
    }
}
