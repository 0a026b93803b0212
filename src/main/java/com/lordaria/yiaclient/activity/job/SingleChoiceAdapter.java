/*
 * Wheel adapter for the invitation form. It passes valueArr to ArrayWheelAdapter but shows and
 * counts entries from labelArr, so the wheel has labelArr.length items and index i displays
 * labels[i].
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

class SingleChoiceAdapter extends ArrayWheelAdapter<String> {

	final SendInvitationLetterActivity activity;
	final String[] labels;

	SingleChoiceAdapter(SendInvitationLetterActivity activity, Context _c, String[] valueArr, String[] labelArr) {
		super(_c, valueArr);
		this.activity = activity;
		this.labels = labelArr;
	}

	@Override
	public CharSequence getItemText(int vgIntValue) {
		return labels[vgIntValue];
	}

	@Override
	public int getCount() {
		return labels.length;
	}

}
