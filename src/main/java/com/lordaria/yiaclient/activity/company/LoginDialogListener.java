/*
 * Opens LoginActivity from a dialog button, passing 2 in the source extra of the intent that
 * starts it.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final CompanyItemDetailActivity activity;

    LoginDialogListener(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Intent localIntent = new Intent(this.activity, LoginActivity.class);
        localIntent.putExtra("source", 2);
        this.activity.startActivity(localIntent);
    }
}
