/*
 * Dialog button handler that opens the activity class given at construction through
 * AppUtils.startActivity. Unlike the dismiss listeners, it neither dismisses the dialog nor
 * finishes MyDialogActivity.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

import com.lordaria.client.util.AppUtils;

class MyDialogStartActivityListener implements DialogInterface.OnClickListener {

    final MyDialogActivity activity;
    final Class targetClass;

    MyDialogStartActivityListener(MyDialogActivity a, Class cls) {
        activity = a;
        targetClass = cls;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppUtils.startActivity(activity, targetClass);
    }

}
