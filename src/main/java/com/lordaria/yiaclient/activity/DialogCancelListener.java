package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Cancel button of a dialog; choosing it only closes the dialog.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final NewsCommentActivity activity;

    DialogCancelListener(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
