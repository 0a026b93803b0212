/*
 * When the dialog is cancelled, MyDialogActivity is finished too, so no empty screen is left
 * behind.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class MyDialogCancelListener3 implements DialogInterface.OnCancelListener {

    final MyDialogActivity activity;

    MyDialogCancelListener3(MyDialogActivity a) {
        activity = a;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
