/*
 * Opens the gallery from the send panel when the SD card is available, and shows a toast
 * otherwise. The panel is hidden afterwards in both cases.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

/**
 * SD卡选择监听器，用于选择图库
 */
class ActorGuanWangAlbumClickListener implements View.OnClickListener {

    final ActorGuanWangFragment fragment;

    ActorGuanWangAlbumClickListener(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.application.isSdCardAvailable()) {
            fragment.pickFromGallery();
        } else {
            DialogHelper.showToast(fragment.getActivity(), "SD卡不可用");
        }

        fragment.hideSendPanel();
    }
}
