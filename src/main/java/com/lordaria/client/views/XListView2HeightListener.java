/*
 * Stores the header content's height for XListView2 on the first global layout, once it has been
 * measured, then unregisters itself so the code runs only once.
 */
package com.lordaria.client.views;

import android.view.ViewTreeObserver;

class XListView2HeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	XListView2HeightListener(XListView2 XListView2) {
		this.listView2 = XListView2;
	}

	final XListView2 listView2;

	public void onGlobalLayout() {
		listView2.headerViewHeight = listView2.headerViewContent.getHeight();
		listView2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
