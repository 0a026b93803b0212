/*
 * Fetches one closed invitation's detail in the background for ShowReasonActivity, using params[0]
 * as the request argument, and shows the bean's showoff text in reasonText. The progress layout is
 * visible while the task runs. A null result shows the loader's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.InvitationLetterListBean;

class ReasonLoadTask extends AsyncTask<String, Void, InvitationLetterListBean>{
	
	final ShowReasonActivity activity;
	
	ReasonLoadTask(ShowReasonActivity activity){
		this.activity = activity; 
	}

	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected InvitationLetterListBean doInBackground(String... params) {
		return loadReason(params);
	}
	
	@Override
	protected void onPostExecute(InvitationLetterListBean bean) {
		showResult(bean);
	}
	
	protected InvitationLetterListBean loadReason(String...params){
		return activity.loader.getClosedInvitationDetail(params[0]);
	}
	
	protected void showResult(InvitationLetterListBean bean){
		// AsyncTask's own onPostExecute does nothing, so this call does not affect the result.
		super.onPostExecute(bean);
		activity.progressLayout.setVisibility(View.GONE);
		if (bean != null) {
			activity.reasonText.setText(bean.getShowoff());
		} else {
			if (activity.loader.resultCode != 4) {
				activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
			}
		}
	}

}
