/*
 * Forwards ViewPager page selections to NewsChannelFragment so its indicator dots follow the
 * banner; scroll-progress and scroll-state callbacks are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {
    final NewsChannelFragment fragment;

    BannerPageListener(NewsChannelFragment newsChannelFragment) {
        fragment = newsChannelFragment;
    }

    @Override
    public void onPageSelected(int position) {
       // position indexes the fragment's dots list, which holds one dot per banner item and no
       // spacers.
       fragment.selectDot(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
