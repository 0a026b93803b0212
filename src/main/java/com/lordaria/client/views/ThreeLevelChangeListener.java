/*
 * Records the third wheel's new position in AddressDialog. No other wheel depends on it, so
 * nothing is reloaded.
 */
package com.lordaria.client.views;

class ThreeLevelChangeListener implements com.lordaria.client.wheel.OnWheelChangedListener {

    final AddressDialog picker;

    ThreeLevelChangeListener(AddressDialog n) {
        picker = n;
    }

    @Override
    public void onChanged(com.lordaria.client.wheel.WheelView wheelview, int i, int j) {
        picker.threeIndex = j;
    }
}
