package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows the page's progress bar while an image loads, and hides it on completion or on any
 * failure.
 */
class TupianInfoLoadProgressListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
    final TupianInfoActivity.ImagePagerAdapter adapter;
    final ProgressBar progressBar;

    TupianInfoLoadProgressListener(TupianInfoActivity.ImagePagerAdapter imagepageradapter,
                               ProgressBar progressbar) {
        adapter = imagepageradapter;
        progressBar = progressbar;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap1) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failreason) {
        switch (failreason.getType()) {

            default:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }
}
