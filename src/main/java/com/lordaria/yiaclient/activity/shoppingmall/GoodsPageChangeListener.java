/*
 * Forwards each page selection of a ViewPager to the owning TabbedShoppingMallFragment through
 * selectSecondDot; the two scrolling callbacks do nothing.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.support.v4.view.ViewPager;

/** 
 * 商城选项切换监听器
 */
class GoodsPageChangeListener implements ViewPager.OnPageChangeListener {

	final TabbedShoppingMallFragment	host ;
	
    GoodsPageChangeListener(TabbedShoppingMallFragment host_) {
        host = host_;
    }
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		host.selectSecondDot(position);
	}
}
