package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

class DotPageListener implements ViewPager.OnPageChangeListener {

	final OtherVideoFragment fragment;

	DotPageListener(OtherVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void a(int i) {
		fragment.selectDot(i);
	}
}
