/*
 * Drives paging of the rank list. Refresh resets rankPage to 1. Load-more requests the next page,
 * unless nothing has loaded yet, in which case it retries page 1.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.views.XListView;

class RankLoadListener implements XListView.OnLoadListener {
	
	final ChannelMusicFragment fragment;
	
	RankLoadListener(ChannelMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.rankPage = 1;
		fragment.loadRankMusic(fragment.rankPage, fragment.rankPageSize);
	}

	@Override
	public void onLoadMore() {
		// This calls size() without a null check, which relies on rankMusicList never being null.
		// The fragment initialises it, and RankMusicLoadTask only ever assigns it non-null lists.
		if (fragment.rankPage == 1 && fragment.rankMusicList. size() == 0) {
			fragment.loadRankMusic(fragment.rankPage, fragment.rankPageSize);
		} else {
			fragment.loadRankMusic(++fragment.rankPage, fragment.rankPageSize);
		}
	}
}
