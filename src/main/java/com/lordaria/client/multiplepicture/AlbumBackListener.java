/*
 * Click handler that closes the album screen and plays the backward slide transition. The
 * animation call follows finish so that it applies to this exit.
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

import com.lordaria.yiaclient.activity.R;

class AlbumBackListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    AlbumBackListener(PhotoAlbumActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
