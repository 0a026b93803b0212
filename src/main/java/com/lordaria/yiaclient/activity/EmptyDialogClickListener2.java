package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    final StarAudioDetailActivity activity;

    EmptyDialogClickListener2(StarAudioDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing itself; the dialog is closed by the platform's default button handling.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
