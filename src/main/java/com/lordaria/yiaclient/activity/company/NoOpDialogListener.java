/*
 * Handles a dialog button by doing nothing, so the click only closes the dialog; the stored
 * activity is never read.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final CompanyItemDetailActivity activity;

    NoOpDialogListener(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
