/*
 * Fetches one page of applicants for the activity's jobId off the UI thread, then merges it into
 * the activity's shared list and updates the pull list. Page 1 replaces recruiters and ends the
 * refresh through message 100003. Later pages append and end load-more through 100001;
 * RefreshHandler handles both messages. A null result shows the empty layout on page 1, or steps
 * page back on later pages, and reports the request helper's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.RecruitingBaomingUserBean;

import java.util.Date;
import java.util.List;

/**
 *	加载应邀用户列表
 */
class LoadBaomingUsersTask extends AsyncTask<String, Integer, List<RecruitingBaomingUserBean>> {
	
	/**
	 * 封装的当前的UI组件
	 */
	private final SendRecruitingDetailActivity activity;
	
	LoadBaomingUsersTask(SendRecruitingDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute(){
		
	}
	@Override
	protected List<RecruitingBaomingUserBean> doInBackground(String... params) {
		return fetchBaomingUsers(params);
	}
	
	@Override
	protected void onPostExecute(List<RecruitingBaomingUserBean> result){
		showBaomingUsers(result);
	}
	protected List<RecruitingBaomingUserBean> fetchBaomingUsers(String... params){
		// params needs at least two entries, which go to getApplicantList ahead of jobId.
		return activity.requestHelper.getApplicantList(params[0], params[1], activity.jobId);
	}
	protected void showBaomingUsers(List<RecruitingBaomingUserBean> result) {
		super.onPostExecute(result);
		if(result != null){
			if(activity.page > 1){
				activity.handler.sendEmptyMessage(100001);
				// Appending into recruiters also changes the list the adapter already holds,
				// because setUsers keeps the list reference itself.
				for(int i=0; i<result.size(); i++){
					activity.recruiters.add(result.get(i));
				}
			}else{
				activity.recruitersList.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				activity.recruiters = result;
			}
			activity.recruitersAdapter.setUsers(activity.recruiters);
			activity.recruitersAdapter.notifyDataSetChanged();
			
			// A page below pageSize turns off pull-to-load-more. Only the page just loaded is
			// counted.
			if(result.size() < activity.pageSize){
				activity.recruitersList.setPullLoadEnable(false);
			}else{
				activity.recruitersList.setPullLoadEnable(true);
			}
			activity.emptyLayout.setVisibility(View.GONE);
			activity.stateLayout.setVisibility(View.VISIBLE);
			activity.recruitersList.setVisibility(View.VISIBLE);
		}else{
			if(activity.page == 1){
				activity.stateLayout.setVisibility(View.GONE);
				activity.recruitersList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}
			if(activity.page > 1){
				// Stepping page back means the next load-more asks for the same page again.
				activity.page--;
				activity.recruitersList.setPullLoadEnable(false);
			}
			activity.recruitersList.setPullLoadEnable(false);
			if(activity.requestHelper.resultCode != 4){
				activity.showError(activity, activity.requestHelper.resultCode, activity.requestHelper.errorCode, activity.requestHelper.title, activity.requestHelper.message);
			}
		}
	}
	
}
