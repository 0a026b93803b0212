/*
 * Forwards each banner page selection to the fragment's selectDot, so the dot at the same index is
 * highlighted; scroll events are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

class DotPageListener implements ViewPager.OnPageChangeListener {

	final OtherVideoFragment fragment;

	DotPageListener(OtherVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		fragment.selectDot(i);
	}
}
