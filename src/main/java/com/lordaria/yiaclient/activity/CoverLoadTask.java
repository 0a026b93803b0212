/*
 * Loads one page of covers in the background and merges it into ChannelMusicFragment on the main
 * thread. coverPage decides the merge: above 1 the page is appended, at 1 it replaces the list.
 * Either way the adapter is given the list again, and load-more is enabled only after a full page.
 * On a null result it hides an empty list, rolls the page counter back and reports the error.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.Cover;

import java.util.Date;
import java.util.List;

class CoverLoadTask extends AsyncTask<String, String, List<Cover>> {
	
	final ChannelMusicFragment fragment;
	
	CoverLoadTask(ChannelMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<Cover> doInBackground(String... params) {
		return fetchCovers(params);
	}

	@Override
	protected void onPostExecute(List<Cover> result) {
		onCoversLoaded(result);
	}
	
	protected void onCoversLoaded(List<Cover> covers) {
		super.onPostExecute(covers);
		
		if (covers != null) {
			// Code 100001 makes ListRefreshHandler stop the load-more indicator. Appending needs
			// coverList to be non-null, which holds once an earlier page 1 has succeeded.
			if (fragment.coverPage > 1) { // fromBottom
				fragment.handler.sendEmptyMessage(100001);
				for (int i = 0; i < covers.size(); i++) {
					fragment.coverList.add(covers.get(i));
				}
			} else { // onRefresh
				// Only a refresh updates the shown refresh time and ends the refresh indicator
				// with code 100003.
				fragment.coverListView.setRefreshTime(new Date().toLocaleString());
				
				fragment.handler.sendEmptyMessage(100003);
				fragment.coverList = covers;
			}
			
			fragment.coverAdapter.setCovers(fragment.coverList);
			fragment.coverAdapter.notifyDataSetChanged();
			
			// This compares the size of the last page with the page size. For example, 20 rows
			// followed by a page of 5 turns load-more off.
			if (covers.size() < fragment.coverPageSize) {
				fragment.coverListView.setPullLoadEnable(false);
			} else
				fragment.coverListView.setPullLoadEnable(true);
			
		} else {
			// With nothing to show, the list is hidden. Clicking the home tab makes it visible
			// again.
			if (fragment.coverList == null || (fragment.coverList != null && fragment.coverList.size() == 0)) {
				fragment.coverListView.setVisibility(View.GONE);
			}
			
			if (fragment.coverPage > 1) { // fromBottom
				// Undoes the pre-increment from onLoadMore. For example, coverPage went from 2 to
				// 3, the fetch failed, so it returns to 2, and the next load-more requests page 3
				// again.
				fragment.coverPage--;
				fragment.coverListView.setPullLoadEnable(false);
			}
			
			// Code 100004 stops the refresh indicator and shows a toast if the network is down.
			fragment.handler.sendEmptyMessage(100004);
			
			// No error dialog is shown when resultCode is 4.
			if (fragment.dataSource.resultCode != 4) {
				((ClientHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.dataSource.getResultCode(),
						fragment.dataSource.getErrorCode(), fragment.dataSource.getTitle(), fragment.dataSource.getMessage());
			}
		}
	}
	
	protected List<Cover> fetchCovers(String... params) {
		// params[0] is the page index and params[1] the page size, in the order loadCovers passes
		// them.
		List<Cover> covers = fragment.dataSource.loadCovers(params[0], params[1]);
		
		return covers;
	}
}
