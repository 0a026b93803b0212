package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the MV comment screen; clicking it does nothing.
 */
class MvDeleteCancelClickListener implements DialogInterface.OnClickListener {
    final YinyueMVCommentActivity activity;

    MvDeleteCancelClickListener(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
