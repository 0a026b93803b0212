/*
 * Loads the first page of photos off the UI thread and builds the photo list for the activity.
 * onPreExecute shows the loading view only while loadMoreEnabled is set, and turns
 * pull-to-load-more off during the load. showFirstPhotoPage then appends the page to photoPages,
 * installs a new TupianGroupAdapter and turns load-more back on. A null result shows the
 * empty-state layout when no pages exist yet, and warns when the network is unavailable.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.adapter.TupianGroupAdapter;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

import java.util.List;

class FirstPhotoPageTask extends NetworkAsyncTask {

    final TupianActivity1 activity;

    FirstPhotoPageTask(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFirstPhotoPage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showFirstPhotoPage((List<Tupian>) result);

    }

    protected void showFirstPhotoPage(List<Tupian> photos) {
        activity.noDataLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);

        if (photos != null) {
            activity.photoPages.add(photos);
            // A new adapter is created on every first-page load, bound to the activity's userId,
            // usingYuid and userInfo.
            activity.photoAdapter = new TupianGroupAdapter(true, activity, activity.userId, activity.usingYuid, activity.userInfo);
            activity.photoAdapter.setGroups(activity.photoPages);
            activity.listView.setAdapter(activity.photoAdapter);
            activity.finishLoading(true);

            activity.listView.setPullLoadEnable(true);
        } else {
            if (activity.photoPages == null || activity.photoPages.size() == 0) {
                activity.noDataLayout.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showMessage(activity, activity.getString(R.string.net_no_cool));
            }
        }
        super.onPostExecute(photos);
    }

    @Override
    protected void onPreExecute() {
        if (activity.loadMoreEnabled) {
            activity.loadingView.setVisibility(View.VISIBLE);
            // Clearing the flag means later runs of this task skip the loading view unless
            // something sets the flag again.
            activity.loadMoreEnabled = false;
        }
        activity.listView.setPullLoadEnable(false);
        super.onPreExecute();
    }

    protected List<Tupian> loadFirstPhotoPage(String... params) {
        ImageEngine imageEngine = new ImageEngine(activity.getApplicationContext());
        // The three string params are passed to loadPhotos in order, so callers must supply at
        // least three.
        return imageEngine.loadPhotos(params[0], params[1], params[2]);
    }
}
