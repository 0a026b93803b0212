/*
 * Uploads the step-four photoFile together with selectedCategory through actorEngine, with
 * loadingHandler showing the loading view while it runs. On success, it decodes the same file into
 * a bitmap for showPickedImage and shows an upload-succeeded toast.
 */
package com.lordaria.yiaclient.activity.register;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class UploadAvatarTask extends AsyncTask<String, Void, Boolean> {

    final RegisterYirenGuideSetupFourActivity activity;

    UploadAvatarTask(RegisterYirenGuideSetupFourActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(String... params) {
        activity.loadingHandler.sendEmptyMessage(100005);
        return activity.actorEngine.uploadPhotoToChannel(activity.photoFile, activity.selectedCategory);
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        activity.loadingHandler.sendEmptyMessage(100006);
        if (isSuccess) {
            // decodeFile reads photoFile again after the upload, so the file must still exist; a
            // null bitmap is passed to showPickedImage as it is.
            activity.showPickedImage(BitmapFactory.decodeFile(activity.photoFile
                    .getAbsolutePath()));
            Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        } else {
            // Offline failures only get the no-network toast. Online failures get showError unless
            // resultCode is 4, followed by a toast asking the user to tap upload again.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showToast(activity,R.string.net_no_cool);
            } else {
                if (activity.actorEngine.resultCode != 4)
                    activity.showError(activity,
                            activity.actorEngine.resultCode, activity.actorEngine.errorCode,
                            activity.actorEngine.title,
                            activity.actorEngine.message);
                Toast.makeText(activity, "上传数据失败，请重新点击上传", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
