/*
 * Opens the image viewer at the index that createImageView stored as the tapped image's Integer
 * tag.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;

/**
 * 描述：圈子大图片查看监听器
 */
class ImageClickListener implements View.OnClickListener{
    final WeiboDetailAdapter adapter;

    ImageClickListener(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        adapter.showImageViewer(index);
    }

}
