/*
 * Dialog button listener that opens LoginActivity from the detail screen, passing the integer
 * extra source set to 2.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    private final LiaobaDetailActivity activity;

    LoginRedirectListener(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, LoginActivity.class);
        i.putExtra("source", 2);
        activity.startActivity(i);
    }
}
