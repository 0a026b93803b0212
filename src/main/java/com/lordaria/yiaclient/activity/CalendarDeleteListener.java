/*
 * Dialog button handler that confirms a route deletion. It starts the activity's delete animation
 * for the row view and list position captured when the dialog was built.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.view.View;

class CalendarDeleteListener implements DialogInterface.OnClickListener {
    final CalendarActivity activity;
    final View view;
    final int position;
    
    CalendarDeleteListener(final CalendarActivity activity, final View view, final int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.activity.playDeleteAnimation(this.view, this.position);
    }
}
