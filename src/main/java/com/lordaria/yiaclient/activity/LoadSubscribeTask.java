/*
 * Fetches one page of subscriptions for the current user and merges it into He2SubscribeActivity's
 * list. Paging is driven by pageIndex: page 1 replaces the list and ends a refresh, while later
 * pages append and end a load-more. pageSize both sizes the request and decides whether
 * pull-to-load stays on. On failure the empty layout appears only when no items are held, and for
 * a later page pageIndex is stepped back by one.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.Date;
import java.util.List;

class LoadSubscribeTask extends NetworkAsyncTask<Void, Void, List<Subscribe>> {

    final He2SubscribeActivity activity;


    LoadSubscribeTask(He2SubscribeActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
        if (activity.firstLoad) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            // Clearing firstLoad keeps the progress layout from showing again until it is set back.
            activity.firstLoad = false;
        }
    }


    @Override
    protected List<Subscribe> doInBackground(Void... params) {
        // pageIndex and pageSize are read when the task runs, so the caller must set them before
        // execute.
        return activity.subscribeHelper.getSubscribes(activity.userId, activity.pageIndex, activity.pageSize);
    }


    @Override
    protected void onPostExecute(List<Subscribe> subscribes) {
        activity.progressLayout.setVisibility(View.GONE);

        if (subscribes != null) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);

            // Page 1 replaces activity.subscribes rather than appending to it, so a refresh
            // discards items from earlier pages.
            if (activity.pageIndex > 1) {
                activity.listView.stopLoadMore();
                for (int i = 0; i < subscribes.size(); i++) {
                    activity.subscribes.add(subscribes.get(i));
                }
            } else {
                activity.listView.stopRefresh();
                activity.subscribes = subscribes;
                activity.listView.setRefreshTime((new Date()).toLocaleString());
            }
            activity.adapter.notifyDataSetChanged();

            // Fewer items in this page than a page size turns off pull-to-load.
            if (subscribes.size() < activity.pageSize) {
                // Example: with pageSize 10, a page of 7 items disables further loading; exactly
                // 10 items keeps it on, even if the next request then returns nothing.
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            if (activity.subscribes == null || activity.subscribes.size() == 0) {
                activity.listView.setPullLoadEnable(false);
                activity.listView.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }

            if (activity.pageIndex > 1) {
                // A failed page 3 drops pageIndex to 2; page 1 is never decremented, so pageIndex
                // cannot reach 0 here.
                activity.pageIndex--;
                activity.listView.stopRefresh();
                activity.listView.setPullLoadEnable(false);
            }
            // The placeholder footer is shown after a failure, replacing any earlier copy.
            activity.listView.removeFooterView(activity.placeholderView);
            activity.listView.addFooterView(activity.placeholderView);

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showToast(activity, R.string.net_no_cool);
            }
        }
    }
}
