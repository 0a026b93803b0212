/*
 * Cancel handler that finishes MyDialogActivity, so cancelling its dialog also closes the hosting
 * screen.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class MyDialogCancelListener2 implements DialogInterface.OnCancelListener {

    final MyDialogActivity activity;

    MyDialogCancelListener2(MyDialogActivity a) {
        activity = a;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
