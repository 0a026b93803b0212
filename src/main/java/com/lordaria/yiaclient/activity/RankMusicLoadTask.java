/*
 * Loads one page of rank songs in the background and merges it into ChannelMusicFragment on the
 * main thread. rankPage decides the merge: above 1 the page is appended, at 1 it replaces the
 * list. Unlike CoverLoadTask, it stops the rank list's indicators directly instead of going
 * through ListRefreshHandler. On a null result it hides an empty list, rolls the page counter back
 * and reports the error.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.AllMusic;

import java.util.Date;
import java.util.List;

class RankMusicLoadTask extends AsyncTask<String, String, List<AllMusic>> {
	
	final ChannelMusicFragment fragment;
	
	RankMusicLoadTask(ChannelMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<AllMusic> doInBackground(String... params) {
		return fetchRankMusic(params);
	}

	@Override
	protected void onPostExecute(List<AllMusic> result) {
		onRankMusicLoaded(result);
	}
	
	protected void onRankMusicLoaded(List<AllMusic> allMusic) {
		super.onPostExecute(allMusic);
		
		if (allMusic != null) {
			if (fragment.rankPage > 1) { // fromBottom
				// Load-more ends here, before the new rows are appended to rankMusicList.
				fragment.rankListView.stopLoadMore();
				for (int i = 0; i < allMusic.size(); i++) {
					fragment.rankMusicList.add(allMusic.get(i));
				}
			} else { // onRefresh
				fragment.rankListView.setRefreshTime(new Date().toLocaleString());
				
				fragment.rankListView.stopRefresh();
				// The returned list becomes rankMusicList itself, so later pages are appended to
				// this same list object.
				fragment.rankMusicList = allMusic;
			}
			
			fragment.rankAdapter.setMusicList(fragment.rankMusicList);
			fragment.rankAdapter.notifyDataSetChanged();
			
			// This checks the row count of this page, so pull-to-load stays on only after a full
			// page of 20 rows.
			if (allMusic.size() < fragment.rankPageSize) {
				fragment.rankListView.setPullLoadEnable(false);
			} else
				fragment.rankListView.setPullLoadEnable(true);
			
		} else {
			if (fragment.rankMusicList == null || (fragment.rankMusicList != null && fragment.rankMusicList.size() == 0)) {
				// With no songs to show, the rank list is hidden. Clicking the rank tab makes it
				// visible again.
				fragment.rankListView.setVisibility(View.GONE);
			}
			
			if (fragment.rankPage > 1) { // fromBottom
				// Undoes the pre-increment from RankLoadListener.onLoadMore. For example, page 3
				// fails, rankPage returns to 2, and the next load-more requests page 3 again.
				fragment.rankPage--;
				fragment.rankListView.setPullLoadEnable(false);
			}
			
			// Only the refresh indicator is stopped on failure, whether the request was a refresh
			// or a load-more.
			fragment.rankListView.stopRefresh();
			
			if (fragment.dataSource.resultCode != 4) {
				((ClientHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.dataSource.getResultCode(),
						fragment.dataSource.getErrorCode(), fragment.dataSource.getTitle(), fragment.dataSource.getMessage());
			}
		}
	}
	
	protected List<AllMusic> fetchRankMusic(String... params) {
		// Passes the page index and size from execute, plus a fixed third argument "10".
		List<AllMusic> allMusic = fragment.dataSource.loadAllMusic(params[0], params[1], "10");
		
		return allMusic;
	}
}
