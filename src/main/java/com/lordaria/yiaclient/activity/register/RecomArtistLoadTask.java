/*
 * Loads one page of recommended artists for the second guide step and merges it into the
 * activity's pull-to-refresh list. Page 1 is a refresh that replaces the list and stamps the
 * refresh time; higher pages are load-more requests that append. The activity owns pageIndex,
 * pageSize, the artist list and the adapter; this task only reads the page fields, except after a
 * failed load-more, when it steps pageIndex back.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.Date;
import java.util.List;

class RecomArtistLoadTask extends BaseActivity.BaseAsyncTask<Void, Void, List<RecomArtistBean>> {
    private final RegisterGuideSetupTwoActivity activity;

    RecomArtistLoadTask(RegisterGuideSetupTwoActivity activity) {
        // The qualified super call binds the inner BaseAsyncTask to this activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected List<RecomArtistBean> doInBackground(Void... voids) {
        // A new engine is stored on the activity so the failure branch reads the codes from this
        // very request.
        activity.userEngine = new UserEngine(activity.getApplicationContext());
        return activity.userEngine.getRecommendArtists(activity.pageIndex, activity.pageSize);
    }

    @Override
    protected void onPostExecute(List<RecomArtistBean> recomArtistBeen) {
        if (recomArtistBeen != null) {
            // Example: with pageSize 10 and pageIndex 3, the ten new items are appended after the
            // twenty already shown.
            if (activity.pageIndex > 1) {
                activity.listView.stopLoadMore();
                for (int i = 0; i < recomArtistBeen.size(); i++) {
                    activity.artists.add(recomArtistBeen.get(i));
                }
            } else {
                activity.listView.stopRefresh();
                // A refresh swaps the list reference, which is why the adapter is handed the list
                // again below.
                activity.artists = recomArtistBeen;
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }
            // The adapter is always given the current list before notifying, covering both the
            // appended and the replaced case.
            activity.adapter.setArtists(activity.artists);
            activity.adapter.notifyDataSetChanged();
            // The check uses the new page size. For example, with pageSize 10 a page of 7 turns
            // load-more off.
            if (recomArtistBeen.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            // A failed load-more rolls the page back so the next pull asks for the same page
            // again; example: a failed page 3 sets pageIndex back to 2.
            if (activity.pageIndex > 1) {
                --activity.pageIndex;
                activity.listView.stopRefresh();
                activity.listView.setPullLoadEnable(false);
            }
            // The footer view is shown after a failure, replacing any earlier copy.
            activity.listView.removeFooterView(activity.placeholderView);
            activity.listView.addFooterView(activity.placeholderView);
            if (activity.userEngine.getResultCode() != 4) {
                activity.showError(activity, activity.userEngine.getResultCode(), activity.userEngine.getErrorCode(),
                        activity.userEngine.getTitle(), activity.userEngine.getMessage());
            }
        }
    }
}
