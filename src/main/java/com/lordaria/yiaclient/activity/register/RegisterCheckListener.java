/*
 * Copies the checked state of the watched compound button onto the registration activity's
 * checkBox each time that button changes.
 */
package com.lordaria.yiaclient.activity.register;

import android.widget.CompoundButton;

class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    RegisterCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.checkBox.setChecked(isChecked);
    }

}
