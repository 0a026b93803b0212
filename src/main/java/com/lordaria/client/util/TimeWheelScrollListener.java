package com.lordaria.client.util;

import com.lordaria.client.wheel.WheelScrollListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Clears the scrolling flag and recomputes the cached time at scroll finish; sets the flag and
 * captures it at scroll start.
 */
class TimeWheelScrollListener implements WheelScrollListener {
    final TimeWheelHelper owner;

    TimeWheelScrollListener(TimeWheelHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The flag is cleared before formatting, so getTimeText reads the wheels live again after
        // this point.
        this.owner.scrolling = false;
        this.owner.timeText = this.owner.formatTime(this.owner.hourId, this.owner.minuteId, this.owner.secondId, owner.view);
        Logger.info("bb", "end" + this.owner.timeText);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        this.owner.scrolling = true;
        this.owner.timeText = this.owner.formatTime(this.owner.hourId, this.owner.minuteId, this.owner.secondId, this.owner.view);
        Logger.info("aa", "start" + this.owner.timeText);
    }
}
