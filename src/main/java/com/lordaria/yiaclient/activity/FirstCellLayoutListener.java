/*
 * Captures the first grid cell's pixel size after its first layout pass, then posts message 2 so
 * the fragment's handler can build the cell rectangles from that size.
 */
package com.lordaria.yiaclient.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Reads the cell size once the first cell has been laid out.
 */
class FirstCellLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SquareRecommendFragment owner;
	final ImageView view;
	
	FirstCellLayoutListener(SquareRecommendFragment owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.cellWidth = view.getWidth();
		owner.cellHeight = view.getHeight();

		owner.handler.sendEmptyMessage(2);

	}

}
