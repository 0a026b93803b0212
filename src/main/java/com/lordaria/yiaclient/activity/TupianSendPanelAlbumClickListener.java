package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

/**
 * Opens the album when the SD card is available, otherwise shows a notice; the panel closes either
 * way.
 */
class TupianSendPanelAlbumClickListener implements View.OnClickListener {

    final TupianActivity1 activity;

    TupianSendPanelAlbumClickListener(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        if (activity.myApplication.isSdCardAvailable()) {
            activity.launchAlbum();
        } else {
            DialogHelper.showToast(activity.appContext, "SD卡不可用");
        }
        activity.hideSendPanel();

    }

}
