/*
 * Uploads the profile map passed as the first execute argument through personalEngine, behind a
 * non-cancellable progress dialog. On success it sets the activity's changed flag, which
 * FinishResultListener later returns as "isRefresh", and shows the success dialog. On failure it
 * shows the engine's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

import java.util.Map;

class UploadTask extends NetworkAsyncTask<Map<String, Object>, Void, Boolean> {

    final GziliaoActivity activity;


    UploadTask(GziliaoActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
        DialogHelper.showProgressNotCancelable(activity, "正在上传中...");
    }


    @Override
    protected Boolean doInBackground(Map<String, Object>... params) {
        return activity.personalEngine.saveAllUserInfo(params[0]);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        DialogHelper.dismissProgress();

        if (result) {
            activity.changed = true;
            activity.showUploadSuccessDialog();
        } else {
            if (activity.personalEngine.resultCode != 4) {
                activity.showError(activity, activity.personalEngine.resultCode, activity.personalEngine.errorCode,
                    activity.personalEngine.title, activity.personalEngine.message);
            }

        }
    }
}
