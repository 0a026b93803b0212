package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Button handler that only closes the given dialog.
 */
class GziliaoWheelDismissListener implements View.OnClickListener {

    final GziliaoActivity activity;
    final Dialog         dialog;


    GziliaoWheelDismissListener(GziliaoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
