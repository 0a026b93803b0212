/*
 * Background task for the payment screen that fetches the payable order by the id given as the
 * first argument and starts Alipay payment if the order is still open and unpaid.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;

import com.lordaria.client.bean.ShoppingMyOrderBean;

class OrderQueryTask extends AsyncTask<String, Void, ShoppingMyOrderBean> {
	final ShoppingPayDetailActivity activity;
	
	OrderQueryTask(ShoppingPayDetailActivity activity) {
		this.activity = activity;
	}
	
	protected void onPreExecute() {}
	
	protected ShoppingMyOrderBean doInBackground(String... params) {
		return queryOrder(params);
	}
	
	protected void onPostExecute(ShoppingMyOrderBean result) {
		onOrderQueried(result);
	}
	
	protected ShoppingMyOrderBean queryOrder(String... params) {
		return activity.dataManager.getPayOrder(params[0]);
	}
	
	protected void onOrderQueried(ShoppingMyOrderBean order) {
		if (order != null) {
			activity.order = order;
			// Payment starts only for order_status 0 with pay_status "0"; any other state just
			// stores the order, e.g. status 1 and unpaid does not start payment.
			if (Integer.parseInt(order.getOrder_status())==0 && order.getPay_status().equals("0")) {
				activity.startAlipayPay();
			}
		} else {
			// Result code 4 skips the error dialog; other failures show the data manager's error
			// details.
			if (activity.dataManager.resultCode == 4) return;
			activity.showError(activity, activity.dataManager.resultCode, activity.dataManager.errorCode, activity.dataManager.title, activity.dataManager.message);
		}
	}
}
