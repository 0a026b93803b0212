/*
 * Page-change listener that records the selected page in the activity's position field and shows
 * it 1-based in currentIndexText; the scroll callbacks are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageViewPagerActivity activity;


    PageChangeListener(ImageViewPagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int index) {
        activity.position = index;
        // Example: index 0 displays as "1".
        activity.currentIndexText.setText("" + (index + 1));
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
