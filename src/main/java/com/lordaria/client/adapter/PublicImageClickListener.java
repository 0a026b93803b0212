/*
 * Opens the full-size viewer for a post image, reading the Integer position that createImageView
 * stored in the clicked view's tag.
 */
package com.lordaria.client.adapter;

import android.view.View;

/**
 * Dynamic ImageView Click Listener
 *
 */
class PublicImageClickListener implements View.OnClickListener {
    final WeiboCommentAdapter adapter;

    PublicImageClickListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        adapter.openImageViewer(position);
    }
}
