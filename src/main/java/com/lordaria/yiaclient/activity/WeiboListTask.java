/*
 * Fetches one page of posts in the background and merges it into WeiboActivity's list on the UI
 * thread. execute must be given at least three strings, which go straight to getWeiboList. The
 * background step also replaces activity.weiboService and sets userInfo. Page 1 replaces the list
 * and saves it to the database, and later pages are appended. On failure a later page is rolled
 * back, while page 1 falls back to the database copy.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.engine.WeiboEngine;

import java.util.Date;
import java.util.List;

class WeiboListTask extends AsyncTask<String, String, List<WeiboBean>> {
    final WeiboActivity activity;

    WeiboListTask(WeiboActivity weiboactivity) {
        activity = weiboactivity;
    }

    @Override
    protected List<WeiboBean> doInBackground(String... as) {
        return loadWeibos(as);
    }

    @Override
    protected void onPostExecute(List<WeiboBean> list) {
        showResult(list);
    }

    @Override
    protected void onPreExecute() {
        // The loading view appears only on the first run after loadOnStart is set; clearing the
        // flag keeps later refreshes and page loads from showing it.
        if(activity.loadOnStart) {
            activity.loadingView.show();
            activity.loadOnStart = false;
        }
    }

    protected void showResult(List<WeiboBean> list) {
        super.onPostExecute(list);
        activity.loadingView.hide();
        if(list != null) {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            if(activity.page > 1) {
                activity.handler.sendEmptyMessage(100001);
                // Appends to the existing list, which must already be non-null from an earlier
                // page-1 load.
                for(int i = 0; i < list.size(); i++)
                    activity.weiboBeans.add(list.get(i));

            } else {
                activity.listView.setRefreshTime((new Date()).toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                // Page 1 swaps in the new list object instead of merging, then saves that list.
                activity.weiboBeans = list;
                activity.saveToDatabase();
            }
            activity.adapter.setData(activity.weiboBeans, activity.userInfo);
            activity.adapter.notifyDataSetChanged();
            // A short page means there is no more data. With a pageSize of 20, a page of 12 items
            // turns pull-to-load off, while exactly 20 leaves it on.
            if(list.size() < activity.pageSize) {
                activity.footerEnabled = true;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.footerEnabled = false;
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            if(activity.weiboBeans == null || activity.weiboBeans.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
            activity.footerEnabled = true;
            if(activity.page > 1) {
                // The page number steps back to the last page that loaded, and pull-to-load is
                // turned off.
                activity.page = activity.page - 1;
                activity.listView.setPullLoadEnable(false);
            } else if(activity.loadFromDatabase()) {
                activity.adapter.setData(activity.weiboBeans, activity.userInfo);
                activity.adapter.notifyDataSetChanged();
                if(activity.weiboBeans.size() < activity.pageSize)
                    activity.listView.setPullLoadEnable(false);
                else
                    activity.listView.setPullLoadEnable(true);
            }
            activity.handler.sendEmptyMessage(100004);
            // Result code 4 suppresses the error dialog, as in the other tasks.
            if(activity.weiboService.resultCode != 4)
                activity.showError(activity, activity.weiboService.resultCode, activity.weiboService.errorCode, activity.weiboService.title, activity.weiboService.message);
        }
    }

    protected List<WeiboBean> loadWeibos(String... as) {
        // A new engine is made on each run, so the resultCode and error fields read in showResult
        // belong to this request.
        activity.weiboService = new WeiboEngine(activity.getApplicationContext());
        List<WeiboBean> list = activity.weiboService.getWeiboList(as[0], as[1], as[2]);
        activity.userInfo = activity.weiboService.getUserInfo();
        return list;
    }
}
