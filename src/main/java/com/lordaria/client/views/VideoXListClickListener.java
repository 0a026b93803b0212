/*
 * Click handler that makes the given VideoXListView start loading more, whichever view was
 * clicked.
 */
package com.lordaria.client.views;

import android.view.View;

class VideoXListClickListener implements View.OnClickListener {
	VideoXListClickListener(VideoXListView VideoXListView) {
		this.listView = VideoXListView;
	}

	final VideoXListView listView;

	public void onClick(View v) {
		listView.startLoadMore();
	}

}
