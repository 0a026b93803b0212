/*
 * Copies each checked-state change onto the step-one activity's checkBox, so that box ends with
 * the state just reported, whichever button raised the change.
 */
package com.lordaria.yiaclient.activity.register;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterYirenGuideSetupOneActivity activity;

    CheckChangeListener(RegisterYirenGuideSetupOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.checkBox.setChecked(isChecked);
    }
}
