/*
 * Records the newest wheel position in the activity's shared wheelSelected, whichever wheel moved
 * last, for WheelPickerListener and SendRecruitingConfirmListener to read.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * 	滚动事件
 */
class WheelChangeListener implements OnWheelChangedListener {
	private final SendRecruitingActivity activity;
	WheelChangeListener(SendRecruitingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {	
		activity.wheelSelected = newValue;
	}

}
