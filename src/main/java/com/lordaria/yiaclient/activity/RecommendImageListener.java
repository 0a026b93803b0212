/*
 * Advances the automatic preview cycle. Each finished load bumps imageIndex, fades out the
 * highlighted cell, highlights the cell for the new index and posts message 3. The handler then
 * loads that item's image with this same listener. Once the index passes the last item, the
 * highlight returns to cell 0.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Moves the highlight to the next cell after each preview image load.
 */
class RecommendImageListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {

	final SquareRecommendFragment owner;
	
	RecommendImageListener(SquareRecommendFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		// The index is incremented before the bounds check. With 4 items, the fourth completed
		// load leaves imageIndex at 4 and takes the wrap branch.
		owner.imageIndex++;

		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(400);
		// Fill-after keeps the old cell transparent after the 400 ms fade; the touch handler
		// clears that animation before highlighting the cell again.
		alphaAnimation.setFillAfter(true);

		if (owner.imageIndex < owner.recommendList.size()) {

			owner.handler.sendEmptyMessage(3);

			owner.selectedCell.startAnimation(alphaAnimation);
			owner.cellViews.get(owner.imageIndex).setBackgroundResource(
					R.drawable.lordaria_square_recommend_block_bg);
			// This is the int alpha of ImageView, where 255 means fully opaque.
			owner.cellViews.get(owner.imageIndex).setAlpha(255);
			owner.selectedCell = owner.cellViews.get(owner.imageIndex);

		} else {

			owner.selectedCell.startAnimation(alphaAnimation);
			// Removes any fade still holding cell 0 transparent before it is highlighted again.
			owner.cellViews.get(0).clearAnimation();
			owner.cellViews.get(0).setBackgroundResource(
					R.drawable.lordaria_square_recommend_block_bg);
			owner.cellViews.get(0).setAlpha(255);

			owner.selectedCell = owner.cellViews.get(0);
			owner.handler.sendEmptyMessage(3);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// A failed load still advances the index and the highlight. Past the last item, nothing is
		// posted.
		owner.imageIndex++;

		if (owner.imageIndex < owner.recommendList.size()) {

			owner.handler.sendEmptyMessage(3);

			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
			alphaAnimation.setDuration(400);
			alphaAnimation.setFillAfter(true);
			owner.selectedCell.startAnimation(alphaAnimation);

			owner.cellViews.get(owner.imageIndex).setBackgroundResource(
					R.drawable.lordaria_square_recommend_block_bg);
			owner.cellViews.get(owner.imageIndex).setAlpha(255);

			owner.selectedCell = owner.cellViews.get(owner.imageIndex);

		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
