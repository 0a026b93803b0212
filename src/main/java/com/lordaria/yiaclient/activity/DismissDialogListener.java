/*
 * Click handler for a PhotoPickerPopup button that only dismisses the popup and leaves the picker
 * state and the fragment untouched.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * 点击后关闭照片选择弹窗。
 */
class DismissDialogListener
    implements android.view.View.OnClickListener
{
    final ActorHomeFragment.PhotoPickerPopup dialog;
    final ActorHomeFragment fragment;

    DismissDialogListener(ActorHomeFragment.PhotoPickerPopup popup, ActorHomeFragment p)
    {
        dialog = popup;
        fragment = p;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
