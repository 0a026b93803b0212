/*
 * On a dialog button press, dismisses the dialog before finishing MyDialogActivity, so both go
 * away together.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class MyDialogDismissListener3 implements DialogInterface.OnClickListener {

    final MyDialogActivity activity;

    MyDialogDismissListener3(MyDialogActivity a) {
        activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
