/*
 * Dialog button handler that opens LoginActivity from the fragment's host activity with source 2,
 * whichever button index it receives.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录提示，跳转登录页面
 * 
 */
class LoginPromptListener implements
        DialogInterface.OnClickListener {

    final LoggedInMineFragment activity;

    LoginPromptListener(LoggedInMineFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent newIntent = new Intent(activity
                .getActivity(), LoginActivity.class);
        newIntent.putExtra("source", 2);

        // The fragment starts the intent itself, while the host activity only serves as the
        // intent's context.
        activity.startActivity(newIntent);
    }

}
