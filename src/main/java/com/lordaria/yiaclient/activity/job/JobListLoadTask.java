/*
 * Runs a job search with six string parameters for the owning fragment and merges the result into
 * its list. Page 1 replaces owner.jobs and stamps the refresh time, while later pages append.
 * Either way the adapter is rebound with jobApi.serverTime. A null result counts as a failure.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.Date;
import java.util.List;

class JobListLoadTask extends AsyncTask {
	final RecruitingHomeFragment owner;

	JobListLoadTask(RecruitingHomeFragment recruitingHomeFragment) {
		this.owner = recruitingHomeFragment;
	}

	@Override
	protected void onPreExecute() {
		// The loading indicator appears only when isRefreshing is set, as the filter listeners do
		// before each reload.
		if (owner.isRefreshing) {
			owner.loadingIndicator.show();
		}
	}

	protected void updateJobList(List<JobOpportunityBean> vgResult) {
		super.onPostExecute(vgResult);
		owner.loadingIndicator.hide();

		if (vgResult != null) {
			// pageNum decides between appending and replacing, so it must be set before the task
			// starts.
			if (owner.pageNum > 1) {
				owner.listHandler.sendEmptyMessage(100001);
				for (int i = 0; i < vgResult.size(); i++) {
					owner.jobs.add(vgResult.get(i));
				}
			} else {
				owner.jobListView.setRefreshTime((new Date().toLocaleString()));
				owner.listHandler.sendEmptyMessage(100003);
				owner.jobs = vgResult;
			}

			owner.jobListAdapter.setData(owner.jobs, owner.jobApi.serverTime);
			owner.jobListAdapter.notifyDataSetChanged();

			// A page below pageSize turns off load-more, so a short later page ends the list.
			if (vgResult.size() < owner.pageSize) {
				owner.jobListView.setPullLoadEnable(false);
			} else {
				owner.jobListView.setPullLoadEnable(true);
			}
			owner.jobListView.setVisibility(View.VISIBLE);
		} else {
			if (owner.pageNum == 1) {
				owner.jobListView.setVisibility(View.GONE);
			}

			// A failed later page steps pageNum back by one, so a failed page 3 leaves pageNum at
			// 2, and load-more stays off.
			if (owner.pageNum > 1) {
				owner.pageNum--;
				owner.jobListView.setPullLoadEnable(false);
			}
			owner.jobListView.setPullLoadEnable(false);
			// resultCode 4 is not shown as a general error.
			if (owner.jobApi.resultCode != 4) {
				((ClientHomeActivity) owner.context).showError(owner.context,
						owner.jobApi.resultCode, owner.jobApi.errorCode,
						owner.jobApi.title, owner.jobApi.message);
			}
		}
	}

	protected List<JobOpportunityBean> loadJobs(String... vgParams) {
		return owner.jobApi.searchJobs(vgParams[0], vgParams[1], vgParams[2],
				vgParams[3], vgParams[4], vgParams[5]);
	}

	@Override
	protected Object doInBackground(Object... vgParam) {
		return loadJobs((String[]) vgParam);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.updateJobList((List<JobOpportunityBean>) result);
	}
}
