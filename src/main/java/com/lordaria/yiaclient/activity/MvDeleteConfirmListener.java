/*
 * Starts the activity's MV deletion when any button of the dialog it is attached to is pressed,
 * since which is never checked.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class MvDeleteConfirmListener implements DialogInterface.OnClickListener {
    final YinyueMVCommentActivity activity;

    MvDeleteConfirmListener(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteMv();
    }
}
