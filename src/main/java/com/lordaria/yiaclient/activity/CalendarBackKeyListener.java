package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordaria.client.util.ActivityStack;

/**
 * Key listener on a calendar dialog: Back takes the activity off the app's own activity stack.
 */
class CalendarBackKeyListener implements DialogInterface.OnKeyListener {
    final CalendarActivity activity;
    
    CalendarBackKeyListener(final CalendarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Back fires for both key down and key up, so removeActivity can run twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().removeActivity(this.activity);
        }
        // false lets the dialog handle Back as normal as well.
        return false;
    }
}
