package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 获取图片加载进度
 * 
 */
class PicZoomLoadProgressListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

    /**
     * Shows the loading bar while the image loads and hides it when loading fails or completes.
     */
    final PicZoomActivity activity;

    PicZoomLoadProgressListener(PicZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // Failure hides the bar too, so it never keeps spinning.
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.loadingBar.setVisibility(View.GONE);
    }

}
