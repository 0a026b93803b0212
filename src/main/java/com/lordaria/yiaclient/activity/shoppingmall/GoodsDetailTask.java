/*
 * Loads one goods item by id off the UI thread, keeping the activity's loading indicator visible
 * during the request. On success it stores the bean and calls bindData. On failure it switches to
 * the no-data view.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;

import com.lordaria.client.bean.ShoppingGoodsBean;

/**
 * 商品详情加载异步任务。
 * 负责获取商品详情数据，并更新加载状态。
 */
class GoodsDetailTask extends AsyncTask<String, Void, ShoppingGoodsBean> {

    final ShoppingGoodsDetailActivity activity;

    GoodsDetailTask(ShoppingGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ShoppingGoodsBean doInBackground(String... params) {
        return fetchGoods(params);
    }

    @Override
    protected void onPostExecute(ShoppingGoodsBean result) {
        onGoodsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread before doInBackground, so the indicator covers the
        // whole request. It is hidden first thing in onGoodsLoaded on both paths.
        activity.loadingHelper.show();
    }

    protected ShoppingGoodsBean fetchGoods(String... params) {
        // params[0] is the goods id; calling execute with no arguments throws on the worker
        // thread.
        return activity.dataHelper.getGoods(params[0]);
    }

    protected void onGoodsLoaded(ShoppingGoodsBean result) {
        activity.loadingHelper.hide();
        if (result != null) {
            activity.goodsBean = result;
            activity.bindData();
        } else {
            activity.showNoData();
            // The no-data view is always shown on failure; the error dialog appears only when
            // resultCode is not 4.
            if (activity.dataHelper.resultCode != 4) {
                activity.showError(activity, activity.dataHelper.resultCode,
                        activity.dataHelper.errorCode,
                        activity.dataHelper.title,
                        activity.dataHelper.message);
            }
        }
    }
}
