/*
 * Dialog button handler that closes the activity with result code 20, passes the activity's
 * changed flag back as the boolean extra "isRefresh", and plays the back-transition animation.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class FinishResultListener implements DialogInterface.OnClickListener {

    final GziliaoActivity activity;


    FinishResultListener(GziliaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("isRefresh", activity.changed);
        activity.setResult(20, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
