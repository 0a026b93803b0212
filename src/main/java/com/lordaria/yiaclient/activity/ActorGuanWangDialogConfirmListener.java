/*
 * Confirm button of the photo picker popup: clears the shared static selection state and the
 * picture cache, asks the fragment to take a photo for sending, then closes the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;

/**
 * 确认监听器，用于确认操作并关闭对话框
 * 处理逻辑：重置图片选择状态，然后调用fragment的takePhotoForSend()方法
 */
class ActorGuanWangDialogConfirmListener implements View.OnClickListener {

    final ActorGuanWangFragment.PhotoPickerPopup dialog;
    final ActorGuanWangFragment fragment;

    ActorGuanWangDialogConfirmListener(ActorGuanWangFragment.PhotoPickerPopup dialog, ActorGuanWangFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectionState.clickable = true;
        SelectionState.clear();
        MultiplePictureUtil.clearCache();

        // The fragment is reached through the popup's own fragment reference, not through this
        // listener's field.
        dialog.fragment.takePhotoForSend();

        dialog.dismiss();
    }
}
