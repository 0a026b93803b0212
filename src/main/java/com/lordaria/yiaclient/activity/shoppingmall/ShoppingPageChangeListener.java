/*
 * Forwards each ViewPager page selection to the owning fragment so its top dots mark the selected
 * page index; scroll offsets and scroll state changes are ignored.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.support.v4.view.ViewPager;

class ShoppingPageChangeListener implements ViewPager.OnPageChangeListener {
	final TabbedShoppingMallFragment owner;

	ShoppingPageChangeListener(final TabbedShoppingMallFragment shoppingMallFragment2) {
		this.owner = shoppingMallFragment2;
	}

	@Override
	public void onPageSelected(int arg0) {
		this.owner.selectTopDot(arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
