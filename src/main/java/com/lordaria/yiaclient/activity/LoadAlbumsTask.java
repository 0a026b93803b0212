/*
 * Background task that fetches the album list and shows it through the activity's adapter.
 * doInBackground builds a new AlbumApi and stores it on the activity before fetching. Because of
 * that, onPostExecute can read the result code and error details from the same helper when no list
 * comes back.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.engine.AlbumApi;

import java.util.List;

/**
 * 加载相册列表
 * 
 */
class LoadAlbumsTask extends BaseActivity.BaseAsyncTask<String, Void, List<AlbumBean>> {

    final SelectAblumActivity activity;

    LoadAlbumsTask(SelectAblumActivity activity) {
        // BaseAsyncTask is an inner class of BaseActivity, so the qualified activity.super() call
        // supplies the activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected List<AlbumBean> doInBackground(String... params) {
        return loadAlbums(params);
    }

    @Override
    protected void onPostExecute(List<AlbumBean> result) {
        showAlbums(result);
    }

    protected List<AlbumBean> loadAlbums(String... args) {
        activity.albumHelper = new AlbumApi(activity
                .getApplicationContext());
        List<AlbumBean> albums = activity.albumHelper
                .getAlbums();

        return albums;
    }

    protected void showAlbums(List<AlbumBean> albums) {
        if (albums != null) {
            // The list is also kept in activity.albums, which the row click handler indexes into.
            activity.albums = albums;
            activity.albumAdapter.setData(albums);
            activity.albumAdapter.notifyDataSetChanged();
        } else {
            // With no album list the reply's error is shown, except for result code 4.
            if (activity.albumHelper.getResultCode() != 4) {
                activity.showError(activity, activity.albumHelper
                        .getResultCode(), activity.albumHelper.getErrorCode(),
                        activity.albumHelper.getTitle(), activity.albumHelper.getMessage());
            }
        }
    }

}
