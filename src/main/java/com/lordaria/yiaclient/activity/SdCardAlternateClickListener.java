/*
 * Click handler that closes the send panel, then opens the camera only when the application
 * reports an available SD card and otherwise shows a toast.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

class SdCardAlternateClickListener implements View.OnClickListener {

    final TupianActivity1 activity;

    SdCardAlternateClickListener(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.hideSendPanel();
        if (activity.myApplication.isSdCardAvailable()) {
            activity.launchCamera();
        } else {
            DialogHelper.showToast(activity.appContext, "SD卡不可用");
        }
    }

}
