/*
 * Fetches one page of orders through the activity's helper on a background thread. It then hides
 * the progress view on the UI thread and either hands the list to the activity or disables
 * load-more and reports the error. The loadEnabled flag limits the progress overlay to the first
 * load that finds it set.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.ShoppingMyOrderBean;

import java.util.List;

class OrderListLoadTask extends AsyncTask<String, Integer, List<ShoppingMyOrderBean>> {

    final ShoppingMyOrderActivity activity;

    OrderListLoadTask(ShoppingMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // This is a one-shot flag: the overlay appears only when loadEnabled is true, and clearing
        // it means later loads run without the overlay until something sets the flag again.
        if (activity.loadEnabled) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.loadEnabled = false;
        }
    }

    @Override
    protected List<ShoppingMyOrderBean> doInBackground(String... params) {
        return fetchOrders(params);
    }

    @Override
    protected void onPostExecute(List<ShoppingMyOrderBean> result) {
        showOrderResult(result);
    }

    protected List<ShoppingMyOrderBean> fetchOrders(String... params) {
        // Needs two strings; both are passed unchanged to queryOrders.
        return activity.helper.queryOrders(params[0], params[1]);
    }

    protected void showOrderResult(List<ShoppingMyOrderBean> result) {
        // The overlay is hidden on both success and failure, even if this run never showed it.
        activity.progressLayout.setVisibility(View.GONE);
        if (result != null) {
            activity.notifyDataSetChanged(result);
        } else {
            // A null result turns off pull-to-load-more, so the user cannot page further after a
            // failure.
            activity.listView.setPullLoadEnable(false);
            // An errorCode of 4 suppresses the error dialog, as it does in the other tasks.
            if (activity.helper.errorCode != 4) {
                activity.showError(activity, activity.helper.resultCode,
                        activity.helper.errorCode, activity.helper.title,
                        activity.helper.message);
            }
        }
    }

}
