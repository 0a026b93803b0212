/*
 * Background task on the pay-success screen that sets the order's pay status to "1" through the
 * data manager, with the order id as the first execute argument.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

class PayStatusUpdateTask extends AsyncTask<String, Void, Boolean> {
	final ShoppingPaySuccessActivity activity;
	
	PayStatusUpdateTask(ShoppingPaySuccessActivity activity) {
		this.activity = activity;
	}
	
	protected void onPreExecute() {}
	
	protected Boolean doInBackground(String... params) {
		return checkPayStatus(params);
	}
	
	protected void onPostExecute(Boolean result) {
		onPayStatusChecked(result);
	}
	
	protected Boolean checkPayStatus(String... params) {
		return activity.dataManager.updatePayStatus(params[0], "1");
	}
	
	protected void onPayStatusChecked(Boolean updated) {
		// On success pending is set, which also ends the loop in PaySuccessPollThread, and the
		// first status view is swapped for the second; failures other than result code 4 show an
		// error.
		if (updated) {
			activity.pending = true;
			activity.stateView1.setVisibility(View.GONE);
			activity.stateView2.setVisibility(View.VISIBLE);
		} else {
			if (activity.dataManager.resultCode == 4) return;
			activity.showError(activity, activity.dataManager.resultCode, activity.dataManager.errorCode, activity.dataManager.title, activity.dataManager.message);
		}
	}
}
