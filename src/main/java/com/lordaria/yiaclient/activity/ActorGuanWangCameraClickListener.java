/*
 * Hides the send panel first, then starts the camera through the fragment when the SD card is
 * available, or shows a toast when it isn't.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.DialogHelper;

/**
 * 拍照监听器：先隐藏发送面板，SD卡可用时拍照
 */
class ActorGuanWangCameraClickListener implements View.OnClickListener {

    final ActorGuanWangFragment fragment;

    ActorGuanWangCameraClickListener(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.hideSendPanel();

        if (fragment.application.isSdCardAvailable()) {
            fragment.takePhoto();
        } else {
            DialogHelper.showToast(fragment.getActivity(), "SD卡不可用");
        }
    }
}
