/*
 * Dialog button handler that dismisses the dialog first and then finishes MyDialogActivity, so the
 * screen closes with its dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class MyDialogDismissListener implements DialogInterface.OnClickListener {

    final MyDialogActivity activity;

    MyDialogDismissListener(MyDialogActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
