/*
 * Dialog listener whose click does nothing, so the dialog only closes the way the platform closes
 * it.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * 什么也不干的监听器
 */
class NoOpAudioDialogListener implements DialogInterface.OnClickListener {
    final SendAudioImageActivity activity;

    NoOpAudioDialogListener(SendAudioImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
