/*
 * Cancel button of the photo-source popup: it only closes the popup, and the activity it holds is
 * not used.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TupianActivity1.PhotoSourcePopup dialog;
    final TupianActivity1 activity;

    DismissDialogClickListener(TupianActivity1.PhotoSourcePopup parent, TupianActivity1 activity) {
        dialog = parent;
        this.activity = activity;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
