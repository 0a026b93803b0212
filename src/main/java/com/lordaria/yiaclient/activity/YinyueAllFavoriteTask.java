package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.NetworkAsyncTask;

/**
 * Background task that adds the song in the first parameter to favorites through the fragment's
 * music DAO and toasts the outcome.
 */
class YinyueAllFavoriteTask extends NetworkAsyncTask<String, Void, Boolean> {
    final YinyueItemClickListener owner;

    YinyueAllFavoriteTask(YinyueItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doCollect(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCollectResult(result);
    }

    protected Boolean doCollect(String... args) {
        return owner.fragment.musicDao.addFavorite(args[0]);
    }

    protected void onCollectResult(Boolean result) {
        if (result) {
            Toast.makeText(owner.fragment.getActivity(), "已收藏", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.fragment.getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();

            // Error type 4 is passed over here; every other failure is handed to the hosting
            // activity, which must be a YinyueActivity or the cast throws.
            if (owner.fragment.musicDao.resultCode != 4) {
                ((YinyueActivity) owner.fragment.getActivity()).showError(owner.fragment.getActivity(), owner.fragment.musicDao.resultCode, owner.fragment.musicDao
                        .errorCode, owner.fragment.musicDao.title, owner.fragment.musicDao.message);
            }
        }
    }
}
