package com.lordaria.yiaclient.activity.shoppingmall;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.e and its methods b and a are used as named; only the one-argument a reacts, passing
 * the selected page index on.
 */
class ViewPagerPageListener implements ViewPager.e {

	private final ShoppingMallActivity activity;

	ViewPagerPageListener(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void a(int index) {
		// Keeps the page indicator dots in step with the selected page.
		activity.updateDots(index);
	}
	

}
