/*
 * Button handler that dismisses the dialog and then finishes MyDialogActivity, whichever button of
 * the dialog it is attached to.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class MyDialogDismissListener2 implements DialogInterface.OnClickListener {

    final MyDialogActivity activity;

    MyDialogDismissListener2(MyDialogActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
