/*
 * Captures headerViewContent's height once it has been laid out, then unregisters itself so later
 * layouts do not run this again.
 */
package com.lordaria.client.views;

import android.view.ViewTreeObserver;

class XListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	XListHeightListener(XListView XListView) {
		this.listView = XListView;
	}

	final XListView listView;

	public void onGlobalLayout() {
		listView.headerViewHeight = listView.headerViewContent.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
