/*
 * Keeps the info screen in step with the ViewPager. Only page selection matters: it records the
 * new index, shows it 1-based and starts task "2" for that image's id.
 */
package com.lordaria.yiaclient.activity;

import android.support.v4.view.ViewPager;

import com.lordaria.client.bean.Image;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final TupianInfoActivity activity;

    ImagePageChangeListener(TupianInfoActivity tupianinfoactivity) {
        activity = tupianinfoactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.position = i;
        // The counter is 1-based, so page 0 shows "1" and page 4 shows "5".
        activity.currentText.setText((new StringBuilder())
                .append(i + 1).toString());
        // The images list must have an entry at the selected index, or get throws.
        activity.runTask("2", ((Image) activity.images
                .get(activity.position)).getImgid());
    }
}
