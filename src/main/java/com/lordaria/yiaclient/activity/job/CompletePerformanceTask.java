/*
 * Marks an invitation's performance as finished through userHelper.endInvitation on a background
 * thread. On success it flags the detail activity with isRefresh, toasts, and reloads the
 * invitation status by joinId. On failure it toasts and shows the helper's error unless resultCode
 * is 4.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;
import android.widget.Toast;

class CompletePerformanceTask extends AsyncTask<String, Void, Boolean> {

	final SendInvitationLetterDetailActivity activity;

	CompletePerformanceTask(SendInvitationLetterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return performAction(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	/**
	 * Only params[0] is used; an empty params array throws.
	 */
	protected Boolean performAction(String... params) {
		return activity.userHelper.endInvitation(params[0]);
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			activity.isRefresh = true;
			Toast.makeText(activity, "完成演出", Toast.LENGTH_SHORT).show();
			activity.loadInvitationList(activity.joinId);
		} else {
			if (activity.userHelper.resultCode != 4) {
				Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
				activity.showError(activity, activity.userHelper.resultCode,
						activity.userHelper.errorCode, activity.userHelper.title,
						activity.userHelper.message);
			}
		}
	}
}
