/*
 * Wheel listener shared by the three SimpleDatePicker wheels. Any change sets userChanged, so
 * later date strings take the day from the wheel, and then recomputes the day range and date from
 * all three wheels.
 */
package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * 滚轮控件监听者
 * 
 */
class SimpleDatePickerChangeListener implements OnWheelChangedListener {

	final SimpleDatePicker picker;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;

	SimpleDatePickerChangeListener(SimpleDatePicker picker, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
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
