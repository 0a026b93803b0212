/*
 * Loads one page of the fragment's trends in the background and merges it into the list on the UI
 * thread. fetchTrends requests fragment.page with fragment.pageSize, and showTrends treats a null
 * result as a failure. On success it skips items that carry music data, resets list state first
 * for a refresh, and keeps load-more on only after a full page. On failure it undoes a load-more
 * page step, stops the list indicators and may show the empty-state image.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TrendsLoadTask extends NetworkAsyncTask {
	
	final TrendsFragment fragment;
	final boolean refresh;
	TrendsLoadTask(TrendsFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchTrends((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showTrends((List)result);
	}

	@Override
	protected void onPreExecute() {
		if(fragment.firstLoad){
			fragment.loadingView.show();
			fragment.firstLoad = false;
		}
	}
	
	
	protected List<Trends> fetchTrends(Void... vdPrarms) {
		return fragment.trendsService.getMyTrends(fragment.page, fragment.pageSize);
	}
	
	@SuppressWarnings("unchecked")
	protected void showTrends(List<Trends> trends) {
		fragment.loadingView.hide();
		if(trends!=null){
			fragment.trendsListView.setVisibility(View.VISIBLE);
			fragment.noDynamicImage.setVisibility(View.GONE);
			// A refresh resets paging and swaps in a new list; the setTrends call below hands that
			// list to the adapter.
			if (refresh) {
				fragment.loadedCount = 1;
				fragment.page = 1;
				fragment.trends.clear();
				fragment.trends = new ArrayList<Trends>();
			}
			// page > 1 means a load-more, which stops the footer indicator; page 1 stops the
			// pull-refresh header and stamps the refresh time.
			if (fragment.page > 1) {
				fragment.trendsAdapter.setTrends(fragment.trends);
				fragment.trendsListView.stopLoadMore();
				for (int i = 0; i < trends.size(); i++) {
					// Items with music data are dropped, so the list can grow by fewer than
					// trends.size().
					if (trends.get(i).getDatas().getMusic() == null) {
						fragment.trends.add(trends.get(i));
					}
				}
			} else {
				fragment.trendsAdapter.setTrends(fragment.trends);
				fragment.trendsListView.stopRefresh();
				for (int i = 0; i < trends.size(); i++) {
					if (trends.get(i).getDatas().getMusic() == null) {
						fragment.trends.add(trends.get(i));
					}
				}
				fragment.trendsListView.setRefreshTime(new Date().toLocaleString());
			}
			fragment.trendsAdapter.notifyDataSetChanged();
			
			// This counts raw items, including dropped music entries; a refresh that returns 12
			// items leaves loadedCount at 1 + 12 = 13.
			fragment.loadedCount += trends.size();
			// With pageSize 12, a page of 7 items turns load-more off, and a page of 12 keeps it
			// on.
			if (trends.size() < fragment.pageSize) {
				fragment.trendsListView.setPullLoadEnable(false);
			} else {
				fragment.trendsListView.setPullLoadEnable(true);
			}
		}else{
			if (fragment.page > 1) {
				// Moves page back, so the next load-more requests the same page again.
				fragment.page -= 1;
				fragment.trendsListView.stopRefresh();
				fragment.trendsListView.setPullLoadEnable(false);
			} else {
				fragment.trendsListView.stopRefresh();
				fragment.trendsListView.setPullLoadEnable(false);
			}
			if (fragment.loadedCount == 0) {
				fragment.trendsListView.stopLoadMore();
				fragment.trendsListView.setPullLoadEnable(false);
			}
			// Runs on every failed load; the footer is removed first so it is only shown once.
			fragment.trendsListView.removeFooterView(fragment.footerView);
			fragment.trendsListView.addFooterView(fragment.footerView);

			// The empty-state image replaces the list only while signed in, so a signed-out
			// user does not see an empty feed.
			if (fragment.trends.size() <= 0 && AppConfig.isSignedIn) {
				fragment.trendsListView.setVisibility(View.GONE);
				fragment.noDynamicImage.setVisibility(View.VISIBLE);
			}
		}
	}
}
