package com.lordaria.client.util;

import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.lordaria.client.adapter.NumericWheelAdapter;
import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelScrollListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Reads hour, minute and optional second wheels into a text value. While a wheel is scrolling, the
 * last computed text is kept.
 */
public class TimeWheelHelper {
    int hourId;
    String timeText = "";

    int minuteId;

    int secondId;

    private OnWheelChangedListener changeListener = new TimeWheelChangeListener(this);

    WheelScrollListener scrollListener = new TimeWheelScrollListener(this);

    /**
     * Set true between the scroll start and finish callbacks. Change events are ignored during
     * that time.
     */
    boolean scrolling = false;


    View view;

    public TimeWheelHelper(View view) {
        this.view = view;
    }

    private WheelView findWheel(int wheelId, View parent) {
        return (WheelView) parent.findViewById(wheelId);
    }

    /**
     * With secondWheelId 0 this returns "hour:minute", such as "9:5", with no padding. Otherwise
     * it returns hour*100 + minute*10 + second as a number string. For example, hour 1, minute 2,
     * second 3 gives "123".
     */
    public String formatTime(int hourWheelId, int minuteWheelId, int secondWheelId, View parent) {
        int hour = findWheel(hourWheelId, parent).getCurrentItem();
        int minute = findWheel(minuteWheelId, parent).getCurrentItem();
        if (secondWheelId == 0)
            return hour + ":" + minute;
        int second = findWheel(secondWheelId, parent).getCurrentItem();
        return "" + (second + (10 * minute + hour * 100));
    }

    public String getTimeText() {
        // During a scroll, returns the value captured when the scroll started instead of reading
        // the wheels mid-motion.
        if (!this.scrolling) {
            this.timeText = formatTime(this.hourId, this.minuteId, this.secondId, this.view);
        }
        return this.timeText;
    }

    /**
     * reserved is not read. The adapter range is 0..maxValue, and both shared listeners are
     * attached to every wheel set up here.
     */
    public void initWheel(int wheelId, int maxValue, View parent, int reserved, boolean cyclic, int adapterParam, int currentItem) {
        WheelView wheel = findWheel(wheelId, parent);
        NumericWheelAdapter adapter = new NumericWheelAdapter(parent.getContext(), 0, maxValue, adapterParam);
        adapter.setTextSize(19);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(currentItem);
        wheel.addChangingListener(this.changeListener);
        wheel.addScrollingListener(this.scrollListener);
        wheel.setCyclic(cyclic);
        AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator();
        wheel.setInterpolator(interpolator);
    }

    /**
     * Called by the change listener to recompute the cached text from the current wheel positions.
     */
    final void refreshTime() {
        this.timeText = formatTime(this.hourId, this.minuteId, this.secondId, this.view);
    }

    public void setHourId(int id) {
        this.hourId = id;
    }

    public void setMinuteId(int id) {
        this.minuteId = id;
    }

    public void setSecondId(int id) {
        this.secondId = id;
    }


}
