/*
 * Fetches an invitation's current status by the id in params[0] on a background thread. It then
 * stores the bean and userHelper.serverTime in the detail activity and redraws its state view. A
 * null result shows the helper's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterListBean;

class LoadInvitationLetterListTask extends
		AsyncTask<String, Void, InvitationLetterListBean> {

	final SendInvitationLetterDetailActivity activity;

	LoadInvitationLetterListTask(
			SendInvitationLetterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected InvitationLetterListBean doInBackground(String... params) {
		return fetchInvitationList(params);
	}

	@Override
	protected void onPostExecute(InvitationLetterListBean result) {
		showInvitationList(result);
	}

	protected InvitationLetterListBean fetchInvitationList(String... params) {
		return activity.userHelper.getInvitationStatus(params[0]);
	}

	protected void showInvitationList(InvitationLetterListBean list) {
		super.onPostExecute(list);
		if (list != null) {
			activity.invitationListBean = list;
			// nowTimestamp is read from userHelper once the request has finished, paired with the
			// status it returned.
			activity.nowTimestamp = activity.userHelper.serverTime;
			activity.updateStateView();
		} else {
			if (activity.userHelper.resultCode != 4) {
				activity.showError(activity, activity.userHelper.resultCode,
						activity.userHelper.errorCode, activity.userHelper.title,
						activity.userHelper.message);
			}
		}
	}
}
