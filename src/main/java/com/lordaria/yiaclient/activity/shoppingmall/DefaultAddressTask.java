/*
 * Fetches the user's default delivery address off the UI thread. On success it stores the address
 * in the order activity's addressBean and calls refreshAddress to redraw it. A null result shows
 * the engine's error only when resultCode is not 4; with 4, nothing is shown.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;

import com.lordaria.client.bean.AddressBean;
import com.lordaria.client.engine.ShopEngine;

/**
 * 获取默认收货地址异步任务。
 */
class DefaultAddressTask extends AsyncTask<String, Void, AddressBean> {

    final ShoppingFillOrderActivity activity;

    DefaultAddressTask(ShoppingFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected AddressBean doInBackground(String... params) {
        return loadDefaultAddress(params);
    }

    @Override
    protected void onPostExecute(AddressBean result) {
        onDefaultAddressLoaded(result);
    }

    @Override
    protected void onPreExecute() {
    }

    protected AddressBean loadDefaultAddress(String... params) {
        // Each run creates a new ShopEngine and replaces the activity's engine, so the result and
        // error fields read in onDefaultAddressLoaded come from this request.
        activity.shopEngine = new ShopEngine(activity);
        return activity.shopEngine.getAddress();
    }

    protected void onDefaultAddressLoaded(AddressBean result) {
        if (result != null) {
            activity.addressBean = result;
            activity.refreshAddress();
        } else if (activity.shopEngine.resultCode != 4) {
            activity.showError(activity, activity.shopEngine.resultCode,
                    activity.shopEngine.errorCode,
                    activity.shopEngine.title,
                    activity.shopEngine.message);
        }
    }
}
