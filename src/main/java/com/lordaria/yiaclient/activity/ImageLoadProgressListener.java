/*
 * Ties a page's progress spinner to one image load. The spinner is shown when the load starts and
 * hidden when the load completes or fails.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

class ImageLoadProgressListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

	final ImageViewPagerActivity.ImagePagerAdapter owner;
	final ProgressBar progressBar;

	ImageLoadProgressListener(ImageViewPagerActivity.ImagePagerAdapter imagepageradapter, ProgressBar progressbar) {
		super();
		owner = imagepageradapter;
		progressBar = progressbar;
	}

	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// GONE also takes the spinner out of the layout, so it no longer reserves space over the
		// image.
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Every failure type falls through to the default branch, so any failure hides the spinner
		// in the same way.
		switch (failReason.getType()) {
		default:
			progressBar.setVisibility(View.GONE);
			return;
		}
	}

	public void onLoadingStarted(String s, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

}
