package com.lordaria.client.util;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Listener that links two wheels: whenever the main wheel moves, the picker refreshes the second
 * wheel to match.
 */
class LinkedWheelChangeListener implements OnWheelChangedListener {
    final CityPicker picker;
    final WheelView mainWheel;
    final WheelView secondWheel;

    LinkedWheelChangeListener(CityPicker picker, WheelView mainWheel, WheelView secondWheel) {
        this.picker = picker;
        this.mainWheel = mainWheel;
        this.secondWheel = secondWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Set before linking, so the picker can tell that the user made this change rather than
        // code.
        this.picker.userChanged = true;
        this.picker.linkWheels(this.mainWheel, this.secondWheel);
    }
}
