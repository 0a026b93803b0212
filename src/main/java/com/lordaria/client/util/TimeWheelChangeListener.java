package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Keeps the owner's cached time text current for changes that do not come from a scroll.
 */
class TimeWheelChangeListener implements OnWheelChangedListener {
    final TimeWheelHelper owner;

    TimeWheelChangeListener(TimeWheelHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changes during a scroll are skipped. The scroll listener recomputes the text when the
        // scroll finishes.
        if (this.owner.scrolling)
            return;
        this.owner.refreshTime();
    }
}
