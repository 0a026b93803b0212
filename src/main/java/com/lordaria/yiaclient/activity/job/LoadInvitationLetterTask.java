/*
 * Loads one invitation's detail by the id in params[0] through userHelper.getInvitationDetail off
 * the UI thread. It stores the result as invitationBean and asks the detail activity to show it.
 * On null, the helper's error is shown unless resultCode is 4, and the view is left as it was.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.InvitationLetterBean;

class LoadInvitationLetterTask extends
		AsyncTask<String, Void, InvitationLetterBean> {

	final SendInvitationLetterDetailActivity activity;

	LoadInvitationLetterTask(SendInvitationLetterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected InvitationLetterBean doInBackground(String... params) {
		return fetchDetail(params);
	}

	@Override
	protected void onPostExecute(InvitationLetterBean result) {
		showDetail(result);
	}

	protected InvitationLetterBean fetchDetail(String... params) {
		return activity.userHelper.getInvitationDetail(params[0]);
	}

	protected void showDetail(InvitationLetterBean bean) {
		super.onPostExecute(bean);
		if (bean != null) {
			activity.invitationBean = bean;
			activity.showDetailView();
		} else {
			if (activity.userHelper.resultCode != 4) {
				activity.showError(activity, activity.userHelper.resultCode,
						activity.userHelper.errorCode, activity.userHelper.title,
						activity.userHelper.message);
			}
		}
	}
}
