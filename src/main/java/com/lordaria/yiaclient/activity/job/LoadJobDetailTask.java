/*
 * Fetches the job with the activity's jobId off the UI thread, ignoring the task's params, and
 * hands it to the activity. On success the bean is stored in jobBean and showJobDetail is called.
 * On null, jobBean keeps its old value and the request helper's error is shown unless resultCode
 * is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.JobOpportunityBean;

/**
 * 	加载机会详细数据
 */
class LoadJobDetailTask extends AsyncTask<String, Integer, JobOpportunityBean> {
	
	/**
	 * 封装的当前的UI组件
	 */
	private final SendRecruitingDetailActivity activity;
	
	LoadJobDetailTask(SendRecruitingDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		
	}
	@Override
	protected JobOpportunityBean doInBackground(String... params) {
		return fetchJobDetail(params);
	}
	
	@Override
	protected void onPostExecute(JobOpportunityBean result){
		showJobDetail(result);
	}
	protected JobOpportunityBean fetchJobDetail(String... params){
		return activity.requestHelper.getJob(activity.jobId);
	}
	protected void showJobDetail(JobOpportunityBean result) {
		super.onPostExecute(result);
		if(result != null){
			activity.jobBean = result;
			activity.showJobDetail();
		}else{
			if(activity.requestHelper.resultCode != 4){
				activity.showError(activity, activity.requestHelper.resultCode, activity.requestHelper.errorCode, activity.requestHelper.title, activity.requestHelper.message);
			}
		}
	}
	
}
