/*
 * Closes the given wheel dialog when its button is clicked, without changing any text or activity
 * state.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final RegisterYirenGuideSetupTwoActivity activity;
    final Dialog dialog;

    DialogDismissListener(RegisterYirenGuideSetupTwoActivity activity, Dialog Wheeldialog) {
        this.activity = activity;
        this.dialog = Wheeldialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
