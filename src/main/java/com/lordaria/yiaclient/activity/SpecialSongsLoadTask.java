package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of the songs of the album chosen in the gallery (songKey); page 1 replaces the
 * list, later pages append to it.
 */
class SpecialSongsLoadTask extends AsyncTask<Void, Void, List<AllMusic>> {
    final YinyueSpecialFragment fragment;

    SpecialSongsLoadTask(YinyueSpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AllMusic> doInBackground(Void... params) {
        return fragment.dataManager.getAlbumMusic(fragment.userId, fragment.songKey,
                fragment.pageIndex, fragment.pageSize);
    }

    @Override
    protected void onPostExecute(List<AllMusic> result) {
        super.onPostExecute(result);
        if (result != null) {
            fragment.noCommentLayout.setVisibility(View.GONE);
            if (fragment.pageIndex > 1) {
                fragment.listView.stopLoadMore();
                fragment.musicList.addAll(result);
            } else {
                fragment.listView.stopRefresh();
                fragment.musicList = result;
                fragment.listView.setRefreshTime(new Date().toLocaleString());
            }
            fragment.adapter.notifyDataSetChanged();
            if (result.size() < fragment.pageSize) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
        } else {
            if (fragment.pageIndex > 1) {
                fragment.pageIndex--;
                fragment.listView.stopLoadMore();
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.stopRefresh();
                fragment.musicList.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.noCommentLayout.setVisibility(View.VISIBLE);
            }
            if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                DialogHelper.showToast(fragment.getActivity(), R.string.net_no_cool);
            }
            if (fragment.dataManager.resultCode != 4) {
                ((YinyueActivity) fragment.getActivity()).showError(fragment.getActivity(),
                        fragment.dataManager.resultCode, fragment.dataManager.errorCode,
                        fragment.dataManager.title, fragment.dataManager.message);
            }
        }
    }
}
