/*
 * Drives paging of YinyueAllFragment's list. Load-more advances pageIndex by one and reloads,
 * while refresh clears viewPositions, resets to page 1 and reloads.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.XListView;

class YinyueRefreshListener implements XListView.OnLoadListener {
	
	final YinyueAllFragment fragment;

	YinyueRefreshListener(YinyueAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.pageIndex += 1;
		fragment.loadMusicList();
	}

	@Override
	public void onRefresh() {
		fragment.viewPositions.clear();
		fragment.pageIndex = 1;
		fragment.loadMusicList();
	}
}
