/*
 * Loads one page of a user's subscriptions in the background through the activity's
 * subscribeLoader, using yuid, page and pageSize. Page 1 replaces the list and stops the refresh;
 * later pages are appended and stop the load-more. A failed load shows the empty layout if nothing
 * is loaded yet, steps page back, re-adds the footer view, warns when offline and shows the
 * loader's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

import java.util.Date;
import java.util.List;

class SubscribeListTask extends NetworkAsyncTask {

	final Subscribe4HimActivity activity;
	SubscribeListTask(Subscribe4HimActivity parent) {
		activity = parent;
	}

	
	@Override
	protected void onPostExecute(Object result) {
		showSubscribes((List<Subscribe>) result);
	}
	@Override
	protected void onPreExecute() {
        // hasMore gates the progress layout, and it is cleared here so only the first run after it
        // is set shows the layout.
        if (activity.hasMore) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.hasMore = false;
        }
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return loadSubscribes((Void[]) params);
	}
	
	
	protected List<Subscribe> loadSubscribes(Void... params) {
		List<Subscribe> subscribes = null;
			subscribes = activity.subscribeLoader.getSubscribeList(activity.yuid,activity.page,activity.pageSize);

		return subscribes;
	}
	protected void showSubscribes(List<Subscribe> subscribes) {
		activity.progressLayout.setVisibility(View.GONE);
        if (subscribes != null) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Example: page 3 returning 10 items appends them to the items already held, while
            // page 1 returning 10 items replaces the list.
            if (activity.page > 1) {
                activity.listView.stopLoadMore();
                for (int i = 0; i < subscribes.size(); i++) {
                    activity.subscribes.add(subscribes.get(i));
                }
            } else {
                activity.listView.stopRefresh();
                // On page 1 the returned list object itself becomes the held list, and the refresh
                // time is set to the current time as a locale string.
                activity.subscribes = subscribes;
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }
            activity.adapter.notifyDataSetChanged();

            // Compares just this page against pageSize; a page shorter
            // than pageSize turns load-more off.
            if (subscribes.size() < activity.pageSize) {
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
            if (activity.page > 1) {
                // Stepping page back means the next load-more retries the same page number.
                --activity.page;
                activity.listView.stopRefresh();
                activity.listView.setPullLoadEnable(false);
            }
            // Removing the footer first keeps it from being added twice when failures repeat.
            activity.listView.removeFooterView(activity.footerView);
            activity.listView.addFooterView(activity.footerView);

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showMessage(activity, activity.getString(R.string.net_no_cool));
            }
            
            if(activity.subscribeLoader.resultCode != 4) {
                //此处直接弹出对话框
                activity.showError(activity, activity.subscribeLoader.resultCode, activity.subscribeLoader.errorCode, activity.subscribeLoader.title, activity.subscribeLoader.message);
            } else {
               if(activity.subscribeLoader.errorCode ==411) {
               }
            }
        }
	}
}
