/*
 * Closes the photo picker popup on click and has no other effect.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * 解散监听器，用于关闭对话框
 */
class ActorGuanWangDialogDismissListener implements View.OnClickListener {

    final ActorGuanWangFragment.PhotoPickerPopup dialog;
    final ActorGuanWangFragment fragment;

    ActorGuanWangDialogDismissListener(ActorGuanWangFragment.PhotoPickerPopup dialog, ActorGuanWangFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
