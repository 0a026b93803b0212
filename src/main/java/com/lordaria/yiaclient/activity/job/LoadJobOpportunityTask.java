/*
 * Fetches the job behind an invitation on a background thread for the detail activity, then stores
 * it as jobBean and calls showRecruitingView. A null result reports userHelper's error unless
 * resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

class LoadJobOpportunityTask extends
		AsyncTask<String, Void, JobOpportunityBean> {

	final SendInvitationLetterDetailActivity activity;

	LoadJobOpportunityTask(SendInvitationLetterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected JobOpportunityBean doInBackground(String... params) {
		return fetchJob(params);
	}

	@Override
	protected void onPostExecute(JobOpportunityBean result) {
		showJob(result);
	}

	protected JobOpportunityBean fetchJob(String... params) {
		// The job id comes from activity.jobId, read on the background thread; the params passed
		// to execute are ignored.
		return activity.userHelper.getJob(activity.jobId);
	}

	protected void showJob(JobOpportunityBean job) {
		super.onPostExecute(job);
		if (job != null) {
			activity.jobBean = job;
			activity.showRecruitingView();
		} else {
			if (activity.userHelper.resultCode != 4) {
				activity.showError(activity, activity.userHelper.resultCode,
						activity.userHelper.errorCode, activity.userHelper.title,
						activity.userHelper.message);
			}
		}
	}
}
