/*
 * Loads a further page of photos in the background and appends it to the pages the first-page load
 * built. A page shorter than pageSize turns pull-to-load-more off. A null result also turns it
 * off, warns when offline and shows the engine's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.Tupian;
import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

import java.util.List;

class NextPhotoPageTask extends NetworkAsyncTask {

    final TupianActivity1 activity;

    NextPhotoPageTask(TupianActivity1 parent) {
        activity = parent;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadNextPhotoPage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showNextPhotoPage((List<Tupian>) result);
    }

    protected void showNextPhotoPage(List<Tupian> photos) {
        if (photos != null) {
            // photoAdapter must already exist, as set up by the first-page load, because it is
            // only updated here.
            activity.photoPages.add(photos);
            activity.photoAdapter.setGroups(activity.photoPages);
            activity.photoAdapter.notifyDataSetChanged();
            activity.finishLoading(false);
            // Example: with pageSize 20, a page of 12 photos means no further pages are offered.
            if (photos.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            }
        } else {
            activity.listView.setPullLoadEnable(false);
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showMessage(activity, activity.getString(R.string.net_no_cool));
            }
            if(activity.photoModel.resultCode != 4) {
                //此处直接弹出对话框
                activity.showError(activity, activity.photoModel.resultCode, activity.photoModel.errorCode, activity.photoModel.title, activity.photoModel.message);
            }
        }
        super.onPostExecute(photos);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected List<Tupian> loadNextPhotoPage(String... params) {
        // The engine is kept on the activity as photoModel so the failure path can read its error
        // fields.
        activity.photoModel = new ImageEngine(activity.getApplicationContext());
        return activity.photoModel.loadPhotos(params[0], params[1], params[2]);
    }

}
