/*
 * Stores headerViewContent's height on the first global layout, once it has been measured, then
 * unregisters itself so the code runs only once.
 */
package com.lordaria.client.views;

import android.view.ViewTreeObserver;

class VideoXListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	VideoXListHeightListener(VideoXListView VideoXListView) {
		this.listView = VideoXListView;
	}

	final VideoXListView listView;

	public void onGlobalLayout() {
		listView.headerViewHeight = listView.headerViewContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
