/*
 * Loads one page of pictures for ChannelUserRecommendPictureActivity in the background and renders
 * it into the activity's shared list state. It reads and writes the activity's pageIndex,
 * pictures, firstLoad and reachedEnd fields directly. It ends the list's refresh or load-more by
 * sending codes to the activity's handler instead of calling the list. On failure it steps
 * pageIndex back so a later load-more retries the same page.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.Image;

import java.util.Date;
import java.util.List;

class PictureLoadTask extends AsyncTask<String, Void, List<Image>> {
    final ChannelUserRecommendPictureActivity activity;

    PictureLoadTask(ChannelUserRecommendPictureActivity channelUserRecommendPictureActivity){
        activity = channelUserRecommendPictureActivity;
    }


    @Override
    protected List<Image> doInBackground(String... params) {
        return loadPictures(params);
    }

    @Override
    protected void onPostExecute(List<Image> result) {
        showPictures(result);
    }

    @Override
    protected void onPreExecute() {
        // Shows the progress layout only for the activity's first load, not for refresh or
        // load-more.
        if (activity.firstLoad) {
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.firstLoad = false;
        }
    }

    protected List<Image> loadPictures(String... params) {
        List<Image> pictureBeans = null;
        // The three string params are passed unchanged to getImages along with the activity.
        pictureBeans = activity.pictureHelper.getImages(params[0], params[1], params[2], activity);
        return pictureBeans;
    }

    protected void showPictures(List<Image> result) {
        super.onPostExecute(result);
        activity.progressLayout.setVisibility(View.GONE);
        if (result != null) {
            if (activity.pageIndex > 1) {
                // 100001 makes the handler stop load-more; 100003 below makes it stop refresh.
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    activity.pictures.add(result.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                // Page 1 replaces the list with the returned list object itself, so later pages
                // are appended into it.
                activity.pictures = result;
            }
            // Falls back to 1A as the name until UserInfoLoadTask has stored userInfo.
            String asname = "1A";
            if (activity.userInfo != null) {
                asname = activity.userInfo.getAsname();
            }
            activity.pictureAdapter.setData(activity.pictures, asname);
            activity.pictureAdapter.notifyDataSetChanged();
            // Compares the page just returned with pageSize, so a short page marks the end.
            if (result.size() < activity.pageSize) {
                activity.reachedEnd = true;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.reachedEnd = false;
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            activity.reachedEnd = true;
            // Undoes the page increment so a later load-more asks for the same page.
            if (activity.pageIndex > 1) {
                activity.pageIndex--;
                activity.listView.setPullLoadEnable(false);
            }
            // 100004 stops refresh and toasts if the network is down; the error dialog is skipped
            // when resultCode is 4.
            activity.handler.sendEmptyMessage(100004);
            if (activity.pictureHelper.resultCode != 4) {
                activity.showError(activity, activity.pictureHelper.resultCode, activity.pictureHelper.errorCode, activity.pictureHelper.title,
                        activity.pictureHelper.message);
            }
        }
    }
}
