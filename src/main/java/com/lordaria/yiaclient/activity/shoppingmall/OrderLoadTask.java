/*
 * Background task that fetches full order details by the id given as the first execute argument
 * and hands the result to the order detail activity on the UI thread.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;

import com.lordaria.client.bean.ShoppingMyOrderBean;

class OrderLoadTask extends AsyncTask<String, Void, ShoppingMyOrderBean> {
	final ShoppingMyOrderDetailActivity activity;
	
	OrderLoadTask(ShoppingMyOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	protected void onPreExecute() {}
	
	protected ShoppingMyOrderBean doInBackground(String... params) {
		return queryOrder(params);
	}
	
	protected void onPostExecute(ShoppingMyOrderBean result) {
		onOrderLoaded(result);
	}
	
	protected ShoppingMyOrderBean queryOrder(String... params) {
		return activity.dataManager.getOrderDetail(params[0]);
	}
	
	protected void onOrderLoaded(ShoppingMyOrderBean order) {
		// A non-null order replaces the activity's order and rebinds its views; null means the
		// request failed, and unless the result code is 4 the data manager's error details are
		// shown.
		if (order != null) {
			activity.order = order;
			activity.bindOrderData();
		} else {
			if (activity.dataManager.resultCode == 4) return;
			activity.showError(activity, activity.dataManager.resultCode, activity.dataManager.errorCode, activity.dataManager.title, activity.dataManager.message);
		}
	}
}
