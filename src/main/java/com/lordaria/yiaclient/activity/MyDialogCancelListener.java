/*
 * Finishes MyDialogActivity when its dialog is cancelled, so the dialog-only screen closes along
 * with the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class MyDialogCancelListener implements DialogInterface.OnCancelListener {

    final MyDialogActivity activity;

    MyDialogCancelListener(MyDialogActivity a) {
        activity = a;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
