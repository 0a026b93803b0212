/*
 * Opens the image grid for the tapped album bucket and forwards the origin-screen marker and that
 * bucket's image list. It then closes the album screen, so the grid takes its place in the back
 * stack.
 */
package com.lordaria.client.multiplepicture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.yiaclient.activity.R;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    AlbumItemClickListener(PhotoAlbumActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("FROM_ACTIVITY", activity.fromActivity);
        // The list travels as a Serializable extra, so its concrete type must be serializable, and
        // position must be a valid index into buckets.
        intent.putExtra("imagelist",(Serializable)activity.buckets.get(position).imageList);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        activity.finish();
    }
}
