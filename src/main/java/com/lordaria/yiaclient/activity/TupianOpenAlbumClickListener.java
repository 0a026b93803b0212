package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.multiplepicture.SelectionState;
import com.lordaria.yiaclient.activity.R;

/**
 * Resets the shared multi-picture selection and opens the album screen.
 */
class TupianOpenAlbumClickListener implements View.OnClickListener {

    final TupianActivity1.PhotoSourcePopup dialog;
    final TupianActivity1 activity;

    TupianOpenAlbumClickListener(TupianActivity1.PhotoSourcePopup parent, TupianActivity1 activity) {
        dialog = parent;
        this.activity = activity;
    }

    public void onClick(View v) {
        SelectionState.clickable = true;
        SelectionState.clear();
        MultiplePictureUtil.clearCache();
        Intent intentAlbum = new Intent(dialog.activity, PhotoAlbumActivity.class);
        // The album screen gets "26" under FROM_ACTIVITY as the caller code.
        intentAlbum.putExtra("FROM_ACTIVITY", "26");
        dialog.activity.startActivity(intentAlbum);
        // Must follow startActivity to apply the slide transition to that launch.
        dialog.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        dialog.dismiss();
    }

}
