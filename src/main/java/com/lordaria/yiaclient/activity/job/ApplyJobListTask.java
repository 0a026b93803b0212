/*
 * Loads one page of the user's job applications off the UI thread and merges it into
 * ApplyActivity's list state. doInBackground hands both string params to activity.loader.
 * onPostExecute then appends the page to activity.jobs when page is above 1, or replaces the list
 * on page 1. It rebinds the adapter with the loader's serverTime and turns load-more on or off by
 * page size. A null result hides the list on page 1 or rolls page back one step, disables
 * load-more, and reports the loader's error unless its resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.JobOpportunityBean;

import java.util.Date;
import java.util.List;

/**
 * 申请职位列表异步加载
 */
class ApplyJobListTask extends AsyncTask<String, Void, List<JobOpportunityBean>> {

	final ApplyActivity activity;

	ApplyJobListTask(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Only the first load shows the progress helper, but showJobList hides it after every
		// load.
		if (activity.isFirstLoad) {
			activity.progressHelper.show();
		}
	}

	@Override
	protected List<JobOpportunityBean> doInBackground(String... string) {
		return fetchJobs(string);
	}

	@Override
	protected void onPostExecute(List<JobOpportunityBean> result) {
		showJobList(result);
	}

	/**
	 * Expects two parameters, passed in order to getMyApplications; fewer than two throws.
	 */
	protected List<JobOpportunityBean> fetchJobs(String... params) {
		return activity.loader.getMyApplications(params[0], params[1]);
	}

	protected void showJobList(List<JobOpportunityBean> jobs) {
		super.onPostExecute(jobs);
		activity.progressHelper.hide();
		if (jobs != null) {
			// Later pages are appended item by item to the existing activity.jobs, so the list set
			// on page 1 keeps growing.
			if (activity.page > 1) {
				activity.handler.sendEmptyMessage(100001);
				for (int i = 0; i < jobs.size(); i++) {
					activity.jobs.add(jobs.get(i));
				}
			} else {
				activity.listView.setRefreshTime(new Date().toLocaleString());// 设置最近刷新的时间
				activity.handler.sendEmptyMessage(100003);
				// Page 1 replaces the list outright with the returned one, dropping earlier pages.
				activity.jobs = jobs;
			}
			activity.adapter.setData(activity.jobs, activity.loader.serverTime);
			activity.adapter.notifyDataSetChanged();
			// Fewer items than pageSize in this page means there is nothing more to fetch, so
			// load-more is turned off.
			if (jobs.size() < activity.pageSize) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}
			activity.listView.setVisibility(View.VISIBLE);
		} else {
			if (activity.page == 1) {
				activity.listView.setVisibility(View.GONE);
			}
			if (activity.page > 1) {
				// Stepping back keeps page at the last page that loaded; for example, a failed
				// page 3 leaves it at 2.
				--activity.page;
				activity.listView.setPullLoadEnable(false);
			}
			activity.listView.setPullLoadEnable(false);

			if (activity.loader.resultCode != 4) {
				activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
			}
		}
	}
}
