package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sends the user to login with source 2 so the login screen can tell where it came from.
 */
class LoginRedirectListener2 implements android.content.DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    LoginRedirectListener2(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
