/*
 * Fetches one closed invitation's detail in the background for ShowCancelInvitationReasonActivity
 * and hands it to that activity. A non-null bean is stored on the activity and its reason view is
 * redrawn; a null result shows the loader's error fields instead.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterListBean;

class CancelReasonLoadTask extends AsyncTask<String, Void, InvitationLetterListBean> {
	
	final ShowCancelInvitationReasonActivity activity;
	
	CancelReasonLoadTask(ShowCancelInvitationReasonActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected InvitationLetterListBean doInBackground(String... params) {
		return loadCancelReason(params);
	}

	@Override
	protected void onPostExecute(InvitationLetterListBean bean) {
		showResult(bean);
	}

	/**
	 * Only params[0] is read, so the task must be executed with at least one argument; otherwise
	 * the background call throws ArrayIndexOutOfBoundsException.
	 */
	protected InvitationLetterListBean loadCancelReason(String... params){
		return activity.loader.getClosedInvitationDetail(params[0]);
	}
	
	protected void showResult(InvitationLetterListBean bean){
		super.onPostExecute(bean);
		if (bean != null) {
			activity.bean = bean;
			activity.updateReasonView();
		} else {
			// A null bean with resultCode 4 ends silently; any other code shows the loader's error
			// fields.
			if (activity.loader.resultCode != 4) {
				activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
			}
		}
	}

}
