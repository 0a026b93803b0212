/*
 * Shows the items array on a wheel. Text and count come from items, not from the all array handed
 * to ArrayWheelAdapter, so the two arrays may differ.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

class WheelStringAdapter extends ArrayWheelAdapter<String> {
	private final SendRecruitingActivity activity;
	private String[] items;
	
	WheelStringAdapter(SendRecruitingActivity activity, Context context, String[] all, String[] items) {
		super(context, all);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index];
	}

	@Override
	public int getCount() {
		return items.length;
	}

}
