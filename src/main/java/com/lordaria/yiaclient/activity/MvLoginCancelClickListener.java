package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the MV comment screen; clicking it does nothing.
 */
class MvLoginCancelClickListener implements DialogInterface.OnClickListener {
    final YinyueMVCommentActivity activity;

    MvLoginCancelClickListener(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
