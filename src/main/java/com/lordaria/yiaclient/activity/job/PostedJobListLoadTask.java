/*
 * Fetches one page of the user's published jobs for SendRecruitingListActivity and merges it into
 * the activity's jobs list. Page 1 replaces the list and ends pull-to-refresh, and later pages
 * append and end load-more through the activity's handler. After a failed call, the error comes
 * from the request helper's fields.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.JobOpportunityBean;

import java.util.Date;
import java.util.List;

class PostedJobListLoadTask extends AsyncTask<String, Void, List<JobOpportunityBean>>{

	final SendRecruitingListActivity activity;
	
	PostedJobListLoadTask(SendRecruitingListActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		// The overlay appears only while hasMore is set, but showResult hides it in every case.
		if(activity.hasMore){
			activity.loadingOverlay.show();
		}
		
	}

	@Override
	protected List<JobOpportunityBean> doInBackground(String... params) {
		return loadJobs(params);
	}

	@Override
	protected void onPostExecute(List<JobOpportunityBean> result) {
		showResult(result);
	}
	
	protected List<JobOpportunityBean> loadJobs(String...params){
		return activity.requestHelper.getPublishedJobs(params[0], params[1]);
	}
	
	protected void showResult(List<JobOpportunityBean> result){
		super.onPostExecute(result);
		activity.loadingOverlay.hide();
		if(result != null){
			if (activity.page > 1) {
				activity.handler.sendEmptyMessage(100001);
				for (int i = 0; i < result.size(); i++) {
					activity.jobs.add(result.get(i));
				}
			} else {
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				// The returned list becomes the activity's own list, so later pages add into it
				// and it must accept add.
				activity.jobs = result;
			}
			activity.jobsAdapter.setJobs(activity.jobs);
			activity.jobsAdapter.notifyDataSetChanged();
			// A page shorter than pageSize means nothing is left to fetch, so load-more is
			// switched off.
			if (result.size() < activity.pageSize) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			activity.listView.setVisibility(View.VISIBLE);
		}else{
			// A failed first page hides the list. A failed later page rolls page back by one, for
			// example from 3 to 2, so it matches the last page that loaded.
			if(activity.page == 1){
				activity.listView.setVisibility(View.GONE);
			}
			if (activity.page > 1) {
				activity.page--;
				activity.listView.setPullLoadEnable(false);
			}
			activity.listView.setPullLoadEnable(false);
			if(activity.requestHelper.resultCode != 4){
				activity.showError(activity, activity.requestHelper.resultCode, activity.requestHelper.errorCode, activity.requestHelper.title, activity.requestHelper.message);
			}
		}
	}

}
