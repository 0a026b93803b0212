/*
 * Click handler that dismisses the dialog it was built with, leaving AddRouteActivity itself open;
 * it ignores which view was clicked.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

class AddRouteDismissListener implements View.OnClickListener {
    final AddRouteActivity activity;
    final Dialog dialog;
    
    AddRouteDismissListener(final AddRouteActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
