/*
 * Runs the album request for CreateAlbumActivity off the main thread. createAlbum builds an
 * AlbumApi, stores it on the activity and calls getAlbum with the first parameter. onAlbumCreated
 * then either forwards the returned bean to SendPhotoActivity or reports the error held by that
 * same AlbumApi, so the two must run in that order.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;

import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.engine.AlbumApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;

class CreateAlbumTask extends BaseActivity.BaseAsyncTask<String, Void, AlbumBean> {

    final CreateAlbumActivity activity;

    CreateAlbumTask(CreateAlbumActivity activity) {
        // BaseAsyncTask is an inner class of BaseActivity, so the activity is given as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected AlbumBean doInBackground(String... params) {
        return createAlbum(params);
    }

    @Override
    protected void onPostExecute(AlbumBean result) {
        onAlbumCreated(result);
    }

    protected AlbumBean createAlbum(String... params) {
        activity.albumApi = new AlbumApi(activity.getApplicationContext());
        // Only params[0] is read; calling with no parameters throws
        // ArrayIndexOutOfBoundsException.
        return activity.albumApi.getAlbum(params[0]);
    }

    protected void onAlbumCreated(AlbumBean result) {
        if (result != null) {
            ActivityStack.getInstance().removeActivity(activity);
            Bundle bundle = new Bundle();
            bundle.putString("edit", activity.editExtra);
            bundle.putSerializable("bean", result);
            AppUtils.startActivityWithBundle(activity, SendPhotoActivity.class,
                    bundle, "DATA_PIC");
            activity.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
        } else {
            // Result code 4 skips showError; within it, only error code 401 gets the format
            // dialog, and any other error code shows nothing.
            if (activity.albumApi.getResultCode() != 4) {
                activity.showError(activity, activity.albumApi.getResultCode(),
                        activity.albumApi.getErrorCode(), activity.albumApi.getTitle(),
                        activity.albumApi.getMessage());
            } else if (activity.albumApi.getErrorCode() == 401) {
                DialogHelper.showMessage(activity, "温馨提示",
                        "相册名格式错误");
            }
        }
    }

}
