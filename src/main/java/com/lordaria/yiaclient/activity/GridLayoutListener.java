/*
 * Records the recommend container's laid-out height into the fragment once; onTouch treats any
 * touch with y at or beyond this height as outside the grid.
 */
package com.lordaria.yiaclient.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Reads the grid height once the layout is done.
 */
class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SquareRecommendFragment owner;
	final ImageView view;
	
	GridLayoutListener(SquareRecommendFragment owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.gridHeight = owner.recommendContainer.getHeight();

	}

}
