/*
 * Forwards every click to the activity's goToCreateAlbum, keeping only a reference to that
 * activity and no state of its own.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * 创建相册
 * 
 */
class AlbumSelectClickListener implements View.OnClickListener {

    final SelectAblumActivity activity;

    AlbumSelectClickListener(SelectAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goToCreateAlbum();
    }

}
