/*
 * Records the wheel's newly selected position in the activity's replyDaysIndex on every change,
 * which WheelSelectionSaver reads when scrolling stops.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class WheelActivityIndexListener implements OnWheelChangedListener {

	final SendInvitationLetterActivity activity;

	WheelActivityIndexListener(SendInvitationLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.replyDaysIndex = newValue;
	}
}
