/*
 * Keeps the banner's indicator dots in step with the pager by asking the fragment to highlight the
 * dot for each newly selected page; scroll callbacks are ignored.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final ShoppingMallFragment fragment;

	BannerPageChangeListener(ShoppingMallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		fragment.selectDot(position);
	}
}
