/*
 * Dialog button listener bound to a RecruitingDetailActivity; clicking the button runs no code of
 * its own.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final RecruitingDetailActivity activity;

    DialogDismissListener(RecruitingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
