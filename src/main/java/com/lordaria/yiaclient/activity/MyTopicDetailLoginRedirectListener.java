package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sends the user to login with source 2 so the login screen can tell where it came from.
 */
class MyTopicDetailLoginRedirectListener implements android.content.DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    MyTopicDetailLoginRedirectListener(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
