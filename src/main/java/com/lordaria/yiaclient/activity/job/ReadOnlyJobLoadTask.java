/*
 * Loads the job with the activity's jobId for SendRecruitingDetailActivity2 and covers the screen
 * with loadingOverlay while the request runs. The result is stored in jobBean and shown through
 * showJobInfo; otherwise the request helper's error is shown unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

/**
 * 	加载机会的详细信息
 */
class ReadOnlyJobLoadTask extends AsyncTask<String, Integer, JobOpportunityBean> {
	
	/**
	 * 封装的当前的UI组件
	 */
	private final SendRecruitingDetailActivity2 activity;
	
	ReadOnlyJobLoadTask(SendRecruitingDetailActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		activity.loadingOverlay.show();
	}
	@Override
	protected JobOpportunityBean doInBackground(String... params) {
		return fetchJobOpportunity(params);
	}
	
	@Override
	protected void onPostExecute(JobOpportunityBean result){
		showJobOpportunity(result);
	}
	protected JobOpportunityBean fetchJobOpportunity(String... params){
		return activity.requestHelper.getJob(activity.jobId);
	}
	protected void showJobOpportunity(JobOpportunityBean result) {
		super.onPostExecute(result);
		// The overlay is hidden before the branch, so it goes away on both success and failure.
		activity.loadingOverlay.hide();
		if(result != null){
			activity.jobBean = result;
			activity.showJobInfo();
		}else{
			if(activity.requestHelper.resultCode != 4){
				activity.showError(activity, activity.requestHelper.resultCode, activity.requestHelper.errorCode, activity.requestHelper.title, activity.requestHelper.message);
			}
		}
	}
	
}
