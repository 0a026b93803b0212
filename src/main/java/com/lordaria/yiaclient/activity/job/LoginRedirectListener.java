/*
 * Dialog button listener that sends the user from RecruitingDetailActivity to LoginActivity,
 * putting a "source" extra of 2 on the intent. The detail screen is not finished here.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.yiaclient.activity.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {

    final RecruitingDetailActivity activity;

    LoginRedirectListener(RecruitingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
