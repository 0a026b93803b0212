/*
 * Fetches one page of trends for the viewed user and merges it into the fragment's list, driving
 * the pull-to-refresh list view. The paging state lives in the fragment: pageIndex picks the page,
 * pageSize sets its length, returnedCount keeps the running total, and needReload forces a restart
 * from page 1. A pageIndex above 1 appends and ends load-more, while page 1 replaces the list and
 * ends refresh. An empty or failed fetch steps pageIndex back, so the next load-more asks for the
 * same page again.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取动态数据异步任务
 *
 */
class ActorGuanWangTrendsTask extends NetworkAsyncTask {

    final ActorGuanWangFragment fragment;

    ActorGuanWangTrendsTask(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadTrends((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showTrends((List<Trends>) result);
    }

    protected List<Trends> loadTrends(Void... params) {

        List<Trends> tempTrends = fragment.trendsEngine
                .getTrends(fragment.homeActivity.userId, fragment.pageIndex,
                        fragment.pageSize);

        // An empty page is returned as null, so the UI step treats it exactly like a failed
        // request.
        if (tempTrends != null && tempTrends.size() != 0) {
            return tempTrends;
        }
        return null;
    }

    protected void showTrends(List<Trends> result) {
        if (result != null) {

            // needReload resets paging. Note that returnedCount restarts at 1, not 0, before this
            // page's size is added.
            if (fragment.needReload) {
                fragment.returnedCount = 1;
                fragment.pageIndex = 1;
                fragment.trendsList.clear();
                fragment.trendsList = new ArrayList<Trends>();
            }
            // Appending path: the adapter is given the current list before the new items are
            // added, and notifyDataSetChanged below redraws once they are in.
            if (fragment.pageIndex > 1) {

                fragment.trendsAdapter.setData(fragment.trendsList,
                        fragment.homeActivity.userInfo);
                fragment.listView.stopLoadMore();
                for (int i = 0; i < result.size(); i++) {
                    // Only entries without music data are shown; music entries are dropped here
                    // and in the page-1 loop.
                    if (result.get(i).getDatas().getMusic() == null) {
                        fragment.trendsList.add(result.get(i));
                    }
                }
            } else {
                fragment.trendsList.clear();
                fragment.trendsList = new ArrayList<Trends>();

                fragment.trendsAdapter.setData(fragment.trendsList,
                        fragment.homeActivity.userInfo);
                fragment.listView.stopRefresh();
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getDatas().getMusic() == null) {
                        fragment.trendsList.add(result.get(i));
                    }
                }

                fragment.listView.setRefreshTime(new Date().toLocaleString());
            }

            fragment.trendsAdapter.notifyDataSetChanged();
            // returnedCount grows by every item the server sent, including music entries filtered
            // out above. For example, with returnedCount 0, pageSize 10 and 8 items, the total is
            // 8 < 10, so hasFooter is set and load-more is turned off. With 10 items the total is
            // 10 and load-more stays on.
            fragment.returnedCount = fragment.returnedCount + result.size();

            if (fragment.returnedCount < fragment.pageSize) {
                fragment.hasFooter = true;
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.hasFooter = false;
                fragment.listView.setPullLoadEnable(true);
            }

            fragment.listView.setLayoutParams(fragment.listParams);

            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.noDataText.setVisibility(View.GONE);
        } else {
            fragment.hasFooter = true;
            fragment.listView.stopRefresh();

            // A failed load-more steps pageIndex back so the same page is requested next time, and
            // disables further pulling.
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
                fragment.listView.setPullLoadEnable(false);
            }

            // If nothing has been loaded yet, the list shrinks to emptyListParams and the no-data
            // views appear; otherwise the existing items stay visible.
            if (fragment.returnedCount == 0) {
                fragment.listView.setLayoutParams(fragment.emptyListParams);
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(false);

                fragment.noDataText.setVisibility(View.VISIBLE);
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.listView
                        .setLayoutParams(fragment.listParams);
                fragment.noDataLayout.setVisibility(View.GONE);
                fragment.noDataText.setVisibility(View.GONE);
            }

            // resultCode 4 suppresses the error dialog. The cast requires a HomePageActivity host.
            if (fragment.trendsEngine.resultCode != 4) {
                ((HomePageActivity) fragment.getActivity()).showError(
                        fragment.getActivity(), fragment.trendsEngine.resultCode, fragment.trendsEngine.errorCode, fragment.trendsEngine.title, fragment.trendsEngine.message);
            }
        }
    }
}
