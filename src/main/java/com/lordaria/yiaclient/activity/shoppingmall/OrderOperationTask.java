/*
 * Background task that cancels the order whose id is the first execute argument, then on the UI
 * thread closes the order detail screen on success or shows an error on failure.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

class OrderOperationTask extends AsyncTask<String, Void, Boolean> {
	final ShoppingMyOrderDetailActivity activity;
	
	OrderOperationTask(ShoppingMyOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	protected void onPreExecute() {}
	
	protected Boolean doInBackground(String... params) {
		return runOperation(params);
	}
	
	protected void onPostExecute(Boolean result) {
		onOperationDone(result);
	}
	
	protected Boolean runOperation(String... params) {
		return activity.dataManager.cancelOrder(params[0]);
	}
	
	protected void onOperationDone(Boolean succeed) {
		// On success the activity sets result code 25 with isRefresh true, is removed from the
		// activity stack and plays the back transition.
		if (succeed) {
			activity.refreshed = true;
			Intent returnIntent = new Intent();
			returnIntent.putExtra("isRefresh", activity.refreshed);
			activity.setResult(25, returnIntent);
			ActivityStack.getInstance().removeActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		} else {
			// Result code 4 skips the error dialog; other failures show the data manager's last
			// error fields.
			if (activity.dataManager.resultCode == 4) return;
			activity.showError(activity, activity.dataManager.resultCode, activity.dataManager.errorCode, activity.dataManager.title, activity.dataManager.message);
		}
	}
	
}
