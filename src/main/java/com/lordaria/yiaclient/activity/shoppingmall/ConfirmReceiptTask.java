/*
 * Background task that confirms receipt of an order through the activity's data manager, with the
 * order id as the first execute argument, then updates the order detail activity on the UI thread.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;

import com.lordaria.yiaclient.activity.BaseActivity;

class ConfirmReceiptTask extends AsyncTask<String, Void, Boolean> {
	final ShoppingMyOrderDetailActivity activity;
	
	ConfirmReceiptTask(ShoppingMyOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	protected void onPreExecute() {}
	
	protected Boolean doInBackground(String... params) {
		return runRequest(params);
	}
	
	protected void onPostExecute(Boolean result) {
		onRequestDone(result);
	}
	
	protected Boolean runRequest(String... params) {
		return activity.dataManager.confirmReceipt(params[0]);
	}
	
	protected void onRequestDone(Boolean result) {
		// On success the refreshed flag is set and the title bar is reset to show only the back
		// button.
		if (result == true) {
			activity.refreshed = true;
			activity.setTitleBar("订单详情", new BaseActivity.ActionButton[]{BaseActivity.ActionButton.BACK.setVisible(true)});
		} else {
			// Result code 4 skips the error dialog; any other failure is shown with the data
			// manager's last result code, error code, title and message.
			if (activity.dataManager.resultCode == 4) return;
			activity.showError(activity, activity.dataManager.resultCode, activity.dataManager.errorCode, activity.dataManager.title, activity.dataManager.message);
		}
	}
	
}
