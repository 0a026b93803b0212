package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows the progress bar while an image loads and hides it when loading completes or fails.
 */
class ImageLoadProgressListener extends com.b.a.b.a.k {

	final ImageViewPagerActivity.ImagePagerAdapter owner;
	final ProgressBar progressBar;

	ImageLoadProgressListener(ImageViewPagerActivity.ImagePagerAdapter imagepageradapter, ProgressBar progressbar) {
		super();
		owner = imagepageradapter;
		progressBar = progressbar;
	}

	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		progressBar.setVisibility(8);
	}

	public void onLoadingFailed(String s, View view, com.b.a.b.a.a_2 failReason) {
		// Every failure reason falls through to the default case and gets the same handling, which
		// hides the bar.
		switch (failReason.a()) {
		default:
			progressBar.setVisibility(8);
			return;
		}
	}

	public void onLoadingStarted(String s, View view) {
		progressBar.setVisibility(0);
	}

}
