/*
 * Loads one concert ticket item by id through activity.loader, keeping progressLayout visible
 * during the request. On success it stores the bean and calls showGoods. On failure it shows the
 * no-data view, plus the loader's error when resultCode is not 4.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.ShoppingVocalConcertBean;

/**
 * 演唱会票务详情加载异步任务。
 * 负责获取演唱会票务详情数据，并更新 UI。
 */
class VocalConcertDetailTask extends AsyncTask<String, Void, ShoppingVocalConcertBean> {

    final ShoppingVocalconcertDetailActivity activity;

    VocalConcertDetailTask(ShoppingVocalconcertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected ShoppingVocalConcertBean doInBackground(String... params) {
        // params[0] is the item id; calling execute with no arguments throws on the worker thread.
        return activity.loader.getVocalConcert(params[0]);
    }

    @Override
    protected void onPostExecute(ShoppingVocalConcertBean bean) {
        super.onPostExecute(bean);
        // The progress layout is hidden before branching, so it goes away on both success and
        // failure.
        activity.progressLayout.setVisibility(View.GONE);
        if (bean != null) {
            activity.bean = bean;
            activity.showGoods();
        } else {
            activity.showNoData();
            if (activity.loader.resultCode != 4) {
                activity.showError(activity, activity.loader.resultCode,
                        activity.loader.errorCode, activity.loader.title,
                        activity.loader.message);
            }
        }
    }
}
