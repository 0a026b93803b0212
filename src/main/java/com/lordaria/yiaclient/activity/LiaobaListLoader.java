/*
 * Fetches one page of the list in the background and merges it into LiaobaActivity's state on the
 * UI thread. fetchList passes three string arguments to a fresh LiaobaEngine stored on the
 * activity, so that updateList can read that engine's error fields later. A later page is appended
 * to liaobaList, while a first page replaces it, records the refresh time and calls startSync. On
 * failure, the page counter steps back for a later page; for the first page, cached rows from
 * loadFromDatabase are shown instead. Completion is signalled to activity.handler with codes
 * 100001 to 100004.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.engine.LiaobaEngine;

import java.util.Date;
import java.util.List;

/**
 * 加载列表数据AsyncTask
 */
class LiaobaListLoader extends AsyncTask {

    // 是否清空原有列表
    final boolean clearBeforeLoad;
    private final LiaobaActivity activity;

    LiaobaListLoader(final LiaobaActivity activity, final boolean clearBeforeLoad) {
        this.activity = activity;
        this.clearBeforeLoad = clearBeforeLoad;
    }

    @Override
    protected Object doInBackground(final Object[] objects) {
        return fetchList((String[]) objects);
    }

    @Override
    protected void onPostExecute(final Object o) {
        updateList((List) o);
    }

    @Override
    protected void onPreExecute() {
        // The progress layout appears only for the first load; firstLoad is cleared here so that
        // later refreshes and load-mores run without it.
        if (activity.firstLoad) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.firstLoad = false;
        }
    }

    protected void updateList(final List<LiaobaBean> result) {
        super.onPostExecute(result);
        activity.progressLayout.setVisibility(View.GONE);
        if (result != null) {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Clearing changes the result only for later pages, because page 1 swaps in result as
            // a new list below.
            if (clearBeforeLoad) {
                activity.liaobaList.clear();
            }
            if (activity.page > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    activity.liaobaList.add(result.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                // The activity now holds result itself, so later appends go into the list returned
                // by the engine.
                activity.liaobaList = result;
                activity.startSync();
            }
            // 通知ListView刷新
            activity.adapter.setItems(activity.liaobaList);
            activity.adapter.notifyDataSetChanged();

            // A page with fewer items than pageSize means no further page, so pull-to-load is
            // turned off and the footer is shown.
            if (result.size() < activity.pageSize) {
                activity.showFooter = true;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.showFooter = false;
                activity.listView.setPullLoadEnable(true);
            }

        } else {

            if (activity.liaobaList == null || activity.liaobaList.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
            activity.showFooter = true;

            // For a failed later page, page drops back by one so that it again names the last page
            // that loaded.
            if (activity.page > 1) {
                activity.page = activity.page - 1;
                activity.listView.setPullLoadEnable(false);
                activity.handler.sendEmptyMessage(100002);
            } else {
                // On a failed first page, rows from loadFromDatabase stand in, and the same
                // pageSize rule as above decides whether load-more stays on.
                if (activity.loadFromDatabase()) {
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.adapter.setItems(activity.liaobaList);
                    activity.adapter.notifyDataSetChanged();
                    if (activity.liaobaList.size() < activity.pageSize) {
                        activity.showFooter = true;
                        activity.listView.setPullLoadEnable(false);
                    } else {
                        activity.showFooter = false;
                        activity.listView.setPullLoadEnable(true);
                    }
                }
                activity.handler.sendEmptyMessage(100004);
            }
            // The error dialog reads the engine that fetchList created for this request; a
            // resultCode of 4 shows no dialog.
            if (activity.liaobaEngine.resultCode != 4) {
                activity.showError(activity, activity.liaobaEngine.resultCode, activity.liaobaEngine.errorCode,
                        activity.liaobaEngine.title, activity.liaobaEngine.message);
            }
        }
    }

    /**
     * 加载列表数据
     */
    protected List<LiaobaBean> fetchList(final String... params) {

        activity.liaobaEngine = new LiaobaEngine(activity.getApplicationContext());
        return activity.liaobaEngine.getLiaobaList(params[0], params[1], params[2], activity.getApplicationContext());
    }
}
