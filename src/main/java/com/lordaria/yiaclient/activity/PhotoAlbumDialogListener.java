/*
 * Click handler for the album button of a PhotoPickerPopup. It resets the static SelectionState
 * and the picture cache, opens PhotoAlbumActivity with a slide-in transition, and finally
 * dismisses the popup. The fragment is reached through dialog.fragment rather than through this
 * listener's own field.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.yiaclient.activity.R;

/**
 * 重置图片选择状态后打开 PhotoAlbumActivity，并关闭弹窗。
 */
class PhotoAlbumDialogListener
    implements android.view.View.OnClickListener
{
    final ActorHomeFragment.PhotoPickerPopup dialog;
    final ActorHomeFragment fragment;

    PhotoAlbumDialogListener(ActorHomeFragment.PhotoPickerPopup popup, ActorHomeFragment p)
    {
        dialog = popup;
        fragment = p;
    }

    @Override
    public void onClick(View view)
    {
        // The reset comes before the launch so the album starts with no earlier selection.
        SelectionState.clickable = true;
        SelectionState.clear();
        MultiplePictureUtil.clearCache();
        Intent intent = new Intent(dialog.fragment.getActivity(), PhotoAlbumActivity.class);
        intent.putExtra("FROM_ACTIVITY", "19");
        dialog.fragment.startActivity(intent);
        dialog.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        dialog.dismiss();
    }
}
