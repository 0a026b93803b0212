package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that opens the login screen; the current activity stays open underneath.
 */
class LoginRedirectListener3 implements DialogInterface.OnClickListener {
    final NewsCommentActivity activity;

    LoginRedirectListener3(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent it = new Intent(activity, LoginActivity.class);
        activity.startActivity(it);
    }
}
