/*
 * Click handler for the camera button of a PhotoPickerPopup. It clears the static SelectionState
 * and the picture cache so that no earlier selection carries over, calls takePhoto on
 * dialog.fragment, and then dismisses the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;

/**
 * 重置图片选择状态后拍照，并关闭弹窗。
 */
class ResetAndDismissListener
    implements android.view.View.OnClickListener
{
    final ActorHomeFragment.PhotoPickerPopup dialog;
    final ActorHomeFragment fragment;

    ResetAndDismissListener(ActorHomeFragment.PhotoPickerPopup popup, ActorHomeFragment p)
    {
        dialog = popup;
        fragment = p;
    }

    @Override
    public void onClick(View view)
    {
        SelectionState.clickable = true;
        SelectionState.clear();
        MultiplePictureUtil.clearCache();
        dialog.fragment.takePhoto();
        dialog.dismiss();
    }
}
