/*
 * Fetches one page of waiting shows through the helper's getWaitingShows and merges it into the
 * same opportunities list, page counter and adapter that WaitInviteListLoadTask uses, so the two
 * tasks share one list and one paging state. Page 1 replaces the list and ends refresh with
 * 100003, while later pages append and end load-more with 100001.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.PublicMyOpportunityBean;

import java.util.Date;
import java.util.List;

class WaitingShowListTask extends AsyncTask<String, Void, List<PublicMyOpportunityBean>> {
	
	final WaitInviteActivity activity;
	
	WaitingShowListTask(WaitInviteActivity activity){
		this.activity = activity;
	}
	
	protected void onPreExecute() {

	};

	@Override
	protected List<PublicMyOpportunityBean> doInBackground(String... params) {
		return searchList(params);
	}

	@Override
	protected void onPostExecute(List<PublicMyOpportunityBean> result) {
		showResult(result);
	}
	
	protected List<PublicMyOpportunityBean> searchList(String... params) {
		return activity.helper.getWaitingShows(params[0], params[1]);
	}
	
	protected void showResult(List<PublicMyOpportunityBean> result){
		super.onPostExecute(result);
		if (result != null) {
			if (activity.page > 1) {
				activity.handler.sendEmptyMessage(100001);
				for (int i = 0; i < result.size(); i++) {
					activity.opportunities.add(result.get(i));
				}
			} else {
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				// The returned list is kept as the activity's list, so a later page's add calls
				// need it to be mutable.
				activity.opportunities = result;
			}
			activity.adapter.setData(activity.opportunities,activity.activityType);
			activity.adapter.notifyDataSetChanged();
			// A page shorter than pageSize means nothing is left to fetch, so load-more is
			// switched off.
			if (result.size() < activity.pageSize) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			// A failed first page hides the list; a failed later page rolls page back by one, for
			// example 2 to 1, and load-more is turned off either way.
			if(activity.page == 1){
				activity.listView.setVisibility(View.GONE);
			}
			if (activity.page > 1) {
				activity.page--;
				activity.listView.setPullLoadEnable(false);
			}
			activity.listView.setPullLoadEnable(false);
			if (activity.helper.resultCode != 4) {
				activity.showError(activity, activity.helper.resultCode, activity.helper.errorCode, activity.helper.title, activity.helper.message);
			}
		}
	}

}
