/*
 * Click listener whose only effect is to close the send panel by calling hideSendPanel on the
 * activity passed to its constructor.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class CloseMenuClickListener implements View.OnClickListener {

    final TupianActivity1 activity;

    CloseMenuClickListener(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.hideSendPanel();
    }

}
