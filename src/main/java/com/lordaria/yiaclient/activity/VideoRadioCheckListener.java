/*
 * Handles tab selection on the video screen. It only prints the selected position to standard
 * output.
 */
package com.lordaria.yiaclient.activity;

import android.widget.RadioGroup;

import com.lordaria.client.adapter.FragmentSwitcher;

class VideoRadioCheckListener extends FragmentSwitcher.OnTabSelectedListener {
	final VideoActivity activity;
	VideoRadioCheckListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(RadioGroup group, int res, int position) {
		System.out.println("Extra---- " + position + " checked!!! ");
	}

}
