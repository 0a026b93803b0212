/*
 * Connects a ViewPager to ShoppingMallActivity, so selecting a page calls updateDots with its
 * index; swiping to the third page passes 2.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected reacts, passing the selected page index on.
 */
class ViewPagerPageListener implements ViewPager.OnPageChangeListener {

	private final ShoppingMallActivity activity;

	ViewPagerPageListener(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		activity.updateDots(index);
	}
	

}
