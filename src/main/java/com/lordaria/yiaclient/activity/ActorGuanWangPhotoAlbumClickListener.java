/*
 * Album option of the photo picker popup: resets the shared static picture selection and cache so
 * the album starts with nothing chosen, opens the album screen with a slide-in transition, then
 * closes the popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.yiaclient.activity.R;

/**
 * 相册点击监听器，用于打开相册选择界面
 */
class ActorGuanWangPhotoAlbumClickListener implements View.OnClickListener {

    final ActorGuanWangFragment.PhotoPickerPopup dialog;
    final ActorGuanWangFragment fragment;

    ActorGuanWangPhotoAlbumClickListener(ActorGuanWangFragment.PhotoPickerPopup dialog, ActorGuanWangFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        SelectionState.clickable = true;
        SelectionState.clear();
        MultiplePictureUtil.clearCache();

        Intent intent = new Intent(dialog.fragment.getActivity(),
                PhotoAlbumActivity.class);
        // FROM_ACTIVITY is passed as the string "19", not as an int, so the album screen has to
        // read it as a String.
        intent.putExtra("FROM_ACTIVITY", "19");
        dialog.fragment.startActivity(intent);
        dialog.fragment.getActivity()
                .overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);

        dialog.dismiss();
    }
}
