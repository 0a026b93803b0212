/*
 * Fetches one page of company actors off the UI thread and merges it into the owning
 * CompanyActorActivity. The task reads and writes the activity's fields directly: page, pageSize,
 * userId, hasMore, items, adapter, listView, handler and dataManager. loadActors stores its engine
 * in activity.dataManager, so handleResult can read resultCode, errorCode, title and message from
 * it after a failed load. Page 1 replaces the list and later pages are appended to it.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CompanyActorBean;
import com.lordaria.client.engine.ActorListEngine;

import java.util.Date;
import java.util.List;

/**
 * Loads a page of company actors in the background.
 */
class CompanyActorLoadTask extends
		AsyncTask<String, Void, List<CompanyActorBean>> {

	final CompanyActorActivity activity;

	CompanyActorLoadTask(CompanyActorActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<CompanyActorBean> doInBackground(String... params) {
		return loadActors(params);
	}

	@Override
	protected void onPostExecute(List<CompanyActorBean> items) {
		handleResult(items);
	}

	@Override
	protected void onPreExecute() {
		// The progress indicator is shown only while hasMore is set. Clearing it here means later
		// tasks skip the indicator unless something else sets the flag again.
		if (activity.hasMore) {
			// 开启进度条动画

			activity.loadingHelper.show();

			activity.hasMore = false;
		}
	}

	protected void handleResult(List<CompanyActorBean> items) {

		super.onPostExecute(items);

		// 关闭进度条动画
		activity.loadingHelper.hide();

		if (null != items) {

			activity.listView.setVisibility(View.VISIBLE);

			// A page above 1 is appended to the current list. Page 1 replaces the list and stamps
			// the pull-to-refresh time.
			if (activity.page > 1) {

				activity.handler.sendEmptyMessage(100001);

				for (int i = 0; i < items.size(); i++) {
					activity.items.add(items.get(i));
				}

			} else {
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				// The returned list itself becomes activity.items, so later pages are added into
				// that same list object.
				activity.items = items;
			}
			activity.adapter.setActors(activity.items);
			activity.adapter.notifyDataSetChanged();
			// A returned page shorter than one page size disables pull-to-load, since no further
			// page is expected.
			if (items.size() < activity.pageSize) {
				activity.listView.setPullLoadEnable(false);
			} else {
				activity.listView.setPullLoadEnable(true);
			}

		} else {

			// The list view is hidden only when the failed load leaves nothing to show.
			if (activity.items == null || activity.items.size() == 0) {
				activity.listView.setVisibility(View.GONE);

			}

			// After a failed page above 1 the page number goes back by one (a failed page 3 leaves
			// page 2) and pull-to-load is turned off.
			if (activity.page > 1) {
				activity.page = activity.page - 1;
				activity.listView.setPullLoadEnable(false);
			}

			activity.handler.sendEmptyMessage(100004);

			// Every resultCode except 4 raises the activity's error display.
			if (activity.dataManager.resultCode != 4) {

				activity.showError(activity,
						activity.dataManager.resultCode,
						activity.dataManager.errorCode,
						activity.dataManager.title,
						activity.dataManager.message);

			}

		}

	}

	protected List<CompanyActorBean> loadActors(String... params) {
		// A new engine is built for every load; it runs on the background thread and keeps the
		// result fields that handleResult reads.
		activity.dataManager = new ActorListEngine(
				activity.getApplicationContext());
		// Page number and page size are passed as strings.
		return activity.dataManager.getActorList(
				activity.page + "",
				String.valueOf(activity.pageSize),
				activity.userId);

	}
}
