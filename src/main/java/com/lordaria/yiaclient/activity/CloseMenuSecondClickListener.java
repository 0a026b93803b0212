/*
 * Second click listener with the same effect: any click on its view calls hideSendPanel on the
 * owning activity.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class CloseMenuSecondClickListener implements View.OnClickListener {

    final TupianActivity1 activity;

    CloseMenuSecondClickListener(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.hideSendPanel();
    }

}
