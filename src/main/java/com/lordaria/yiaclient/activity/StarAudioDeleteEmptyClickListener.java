package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class StarAudioDeleteEmptyClickListener implements DialogInterface.OnClickListener {
    final StarAudioDetailActivity activity;

    StarAudioDeleteEmptyClickListener(StarAudioDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing itself; the dialog is closed by the platform's default button handling.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
