/*
 * Dialog button handler that sends the user from SendAudioImageActivity to LoginActivity.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录提示，跳转登录页面
 */
class AudioLoginPromptListener implements DialogInterface.OnClickListener {
    final SendAudioImageActivity activity;

    AudioLoginPromptListener(SendAudioImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent newIntent = new Intent(activity, LoginActivity.class);
        // The login screen gets source 2; the clicked button index i is not checked, so any button
        // opens it.
        newIntent.putExtra("source", 2);
        activity.startActivity(newIntent);
    }

}
