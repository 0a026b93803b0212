/*
 * Loads one page of the user's music from the fragment's musicDao in the background and merges it
 * into the fragment's list. Page 1 replaces the list and ends a pull-to-refresh. Later pages are
 * appended and end a load-more, and a page shorter than pageSize turns load-more off. On a null
 * result, a later page rolls pageIndex back and page 1 shows the empty layout. A missing network
 * is then reported, and the dao's error too unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.Date;
import java.util.List;

class LoadMusicTask extends NetworkAsyncTask<Void, Void, List<AllMusic>> {
    final YinyueAllFragment fragment;

    LoadMusicTask(YinyueAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AllMusic> doInBackground(Void... params) {
        return loadMusic(params);
    }

    @Override
    protected void onPostExecute(List<AllMusic> result) {
        onMusicLoaded(result);
    }

    protected List<AllMusic> loadMusic(Void... params) {
        // The fragment's userId, pageIndex and pageSize are read when the background work runs, so
        // pageIndex must be set before the task executes.
        return fragment.musicDao.getMusicList(fragment.userId, fragment.pageIndex, fragment.pageSize);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onMusicLoaded(List<AllMusic> result) {
        super.onPostExecute(result);
        if (result != null) {
            fragment.noCommentLayout.setVisibility(View.GONE);

            // A pageIndex above 1 means a load-more request, so the rows go after the existing
            // ones instead of replacing them.
            if (fragment.pageIndex > 1) {
                fragment.listView.stopLoadMore();

                for (int i = 0; i < result.size(); i++) {
                    fragment.musicList.add(result.get(i));
                }
            } else {
                fragment.listView.stopRefresh();
                // The fragment now holds the returned list itself, so later load-more pages are
                // added to this same list object.
                fragment.musicList = result;
                fragment.listView.setRefreshTime(new Date().toLocaleString());
            }

            fragment.musicAdapter.notifyDataSetChanged();

            // This checks the size of the page just fetched. For example, with pageSize 20, a page
            // of 12 rows turns load-more off.
            if (result.size() < fragment.pageSize) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
        } else {
            // Stepping pageIndex back makes the next load-more ask again for the page that failed;
            // for example, a failed page 3 leaves pageIndex at 2.
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.noCommentLayout.setVisibility(View.VISIBLE);
            }

            if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                DialogHelper.showToast(fragment.getActivity(), R.string.net_no_cool);
            }

            // This cast needs the fragment's host activity to be a YinyueActivity; any other host
            // makes it throw.
            if (fragment.musicDao.resultCode != 4) {
                ((YinyueActivity) fragment.getActivity()).showError(fragment.getActivity(), fragment.musicDao.resultCode, fragment.musicDao.errorCode, fragment.musicDao.title,
                        fragment.musicDao.message);
            }
        }
    }
}
