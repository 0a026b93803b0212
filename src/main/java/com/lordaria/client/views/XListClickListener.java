/*
 * Click handler that makes the given XListView start loading more, whichever view was clicked.
 */
package com.lordaria.client.views;

import android.view.View;

class XListClickListener implements View.OnClickListener {
	XListClickListener(XListView XListView) {
		this.listView = XListView;
	}

	final XListView listView;

	public void onClick(View v) {
		listView.startLoadMore();
	}

}
