/*
 * Click handler that only dismisses the dialog it was built with; the stored activity reference is
 * never read here.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {


    final GziliaoActivity activity;
    final Dialog         dialog;


    CancelDialogListener(GziliaoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
