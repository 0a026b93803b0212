/*
 * Handles a dialog's confirm button by asking the activity to delete the item whose id is in its
 * itemId field at the moment of the click.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final CompanyItemDetailActivity activity;

    ConfirmDeleteListener(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.deleteItem(this.activity.itemId);
    }
}
