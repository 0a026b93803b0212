package com.lordaria.yiaclient.activity;

import android.view.animation.Animation;

/**
 * Month flip animations of the calendar: when a flip ends, the three month grids are built
 * again around the month now shown.
 */
class CalendarAnimationListener implements Animation.AnimationListener {
    final CalendarActivity activity;

    CalendarAnimationListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.initMonthGrids();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
