/*
 * When a wheel stops scrolling, stores the option at activity.replyDaysIndex in the selections map
 * under that wheel, replacing any earlier entry.
 */
package com.lordaria.yiaclient.activity.job;

import com.lordaria.client.wheel.WheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.Map;

class WheelSelectionSaver implements WheelScrollListener {

	final SendInvitationLetterActivity activity;
	final Map selections;
	final String[] options;

	WheelSelectionSaver(SendInvitationLetterActivity activity,
			Map selectedOptions, String[] options) {
		this.activity = activity;
		this.selections = selectedOptions;
		this.options = options;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// replyDaysIndex must lie within options, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		selections.put(wheel, options[activity.replyDaysIndex]);
	}
}
