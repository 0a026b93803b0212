/*
 * Confirms receipt of an order off the UI thread through the activity's helper. On success it
 * resets the activity to page 1 and reloads the order list. On failure it shows the helper's
 * error, except when errorCode is 4, which is silent.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;

class OrderActionTask extends AsyncTask<String, Integer, Boolean> {

    final ShoppingMyOrderActivity activity;

    OrderActionTask(ShoppingMyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return updateStatus(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onStatusUpdated(result);
    }

    protected Boolean updateStatus(String...params){
        // params[0] is passed to confirmReceipt, so execute needs at least one string.
        return activity.helper.confirmReceipt(params[0]);
    }

    protected void onStatusUpdated(Boolean success) {
        // The Boolean is unboxed here, so a null result from confirmReceipt throws
        // NullPointerException.
        if (success) {
            // The page is reset first so that loadOrders starts again from the first page after
            // the status change.
            activity.page = 1;
            activity.loadOrders(activity.page, activity.pageSize);
        } else if (activity.helper.errorCode != 4) {
            activity.showError(activity, activity.helper.resultCode,
                    activity.helper.errorCode, activity.helper.title,
                    activity.helper.message);
        }
    }

}
