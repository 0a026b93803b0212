/*
 * When a wheel stops scrolling, stores the item text at the activity's wheelSelected in selections
 * under that wheel, for SendRecruitingConfirmListener to join later. wheelSelected must be a valid
 * index into items.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.client.wheel.WheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.Map;

/**
 * 拖选监听
 */
class WheelPickerListener implements WheelScrollListener {
	private final SendRecruitingActivity activity;
	private final Map selections;
	private final String[] items;
	
	WheelPickerListener(SendRecruitingActivity activity, Map selections, String[] items){
		this.activity = activity;
		this.selections = selections;
		this.items = items;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		selections.put(wheel, items[activity.wheelSelected]);
	}

}
