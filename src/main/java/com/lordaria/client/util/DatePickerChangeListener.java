/*
 * Wheel listener shared by the three DatePicker wheels. Any change, from whichever wheel, marks
 * the picker as user-changed and makes it recompute the day range and date string from all three
 * wheels' current items.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * 滚轮控件监听者
 * 
 */
class DatePickerChangeListener implements OnWheelChangedListener {

    final DatePicker picker;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;

    DatePickerChangeListener(DatePicker picker, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        this.picker = picker;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        picker.userChanged = true;
        picker.updateDays(yearWheel, monthWheel, dayWheel);
    }
}
