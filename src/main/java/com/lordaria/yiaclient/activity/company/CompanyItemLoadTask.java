/*
 * Loads one page of company items for CompanyItemActivity on a worker thread and merges it into
 * the activity's list. Page 1 replaces the list and ends the refresh, while later pages append and
 * end load-more. A null result shows the empty view or a server error instead. The task reads and
 * writes the activity's fields directly, including its ItemEngine and userInfo.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CompanyItemBean;

import java.util.Date;
import java.util.List;

class CompanyItemLoadTask extends AsyncTask<String, Void, List<CompanyItemBean>> {
	final CompanyItemActivity activity;
	
	@Override
	protected List<CompanyItemBean> doInBackground(String[] params) {
		return loadItems(params);
	}
	
	@Override
	protected void onPostExecute(List<CompanyItemBean> result) {
		showItems(result);
	}
	
	@Override
	protected void onPreExecute() {
		// The loading indicator shows only when hasMore is set, and clearing it here keeps later
		// loads from showing it again.
		if (activity.hasMore) {
			activity.loadingHelper.show();
			activity.hasMore = false;
		}
	}
	
	CompanyItemLoadTask(CompanyItemActivity param) {
		activity = param;
	}
	
	protected void showItems(List<CompanyItemBean> items) {
		super.onPostExecute(items);
		
		activity.loadingHelper.hide();
		
		if(items!=null) {
			activity.emptyLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			if(activity.page>1) {
				activity.handler.sendEmptyMessage(100001);    // stop load more
				
				for(int i=0;i<items.size();i++)
					activity.items.add(items.get(i));
			} else {
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);    // stop refresh
				// Page 1 replaces the list reference, so later pages append into the list returned
				// here.
				activity.items = items;
			}
			activity.adapter.setData(activity.items,activity.userInfo);
			activity.adapter.notifyDataSetChanged();
			// A returned page below pageSize means nothing more to fetch, so load more is turned off.
			if(items.size()<activity.pageSize) {
				activity.showFooter = true;
				activity.listView.setPullLoadEnable(false);
			}
			else {
				activity.showFooter = false;
				activity.listView.setPullLoadEnable(true);
			}
		} else {
			if(activity.items == null ||activity.items.size() == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			activity.showFooter = true;
			if(activity.page>1) {
				// A failed page beyond the first steps page back by one and turns load more off.
				activity.page--;
				activity.listView.setPullLoadEnable(false);
			}
			activity.handler.sendEmptyMessage(100004);    // stop refresh, network error
			if(activity.userManager.resultCode != 4) {
				activity.showError(activity, activity.userManager.resultCode, activity.userManager.errorCode, activity.userManager.title, activity.userManager.message);
			}
		}
	}
	
	protected List<CompanyItemBean> loadItems(String... params) {
		// A new ItemEngine is made for each load and stored on the activity, so showItems can read
		// its result codes afterwards.
		activity.userManager = new com.lordaria.client.engine.ItemEngine(activity.getApplicationContext());
		// params needs at least three entries; fewer throws ArrayIndexOutOfBoundsException.
		List<CompanyItemBean> items = activity.userManager.getItemList(params[0], params[1],params[2]);
		activity.userInfo = activity.userManager.getUserInfo();
		return items;
	}
}
