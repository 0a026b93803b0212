/*
 * Saves a map of profile fields for GziliaoItemActivity through personalEngine, behind a progress
 * dialog that cannot be cancelled; the map is the first execute argument. On success the activity
 * finishes with result code 0 and an intent carrying "back" = true and the editor's current text
 * under "data". On failure the engine's error is shown unless its resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

import java.util.Map;

class SaveItemMapTask extends NetworkAsyncTask<Map<String, Object>, Void, Boolean> {

    final GziliaoItemActivity activity;


    SaveItemMapTask(GziliaoItemActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
        DialogHelper.showProgressNotCancelable(activity, "正在保存中...");
    }


    @Override
    protected Boolean doInBackground(Map<String, Object>... params) {
        return activity.personalEngine.saveAllUserInfo(params[0]);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The progress dialog is dismissed before the branch, so it closes on both success and
        // failure.
        DialogHelper.dismissProgress();

        if (result) {
            // 返回
            Intent intent = new Intent();
            intent.putExtra("back", true);
            intent.putExtra("data", activity.contentEdit.getText().toString());
            activity.setResult(0, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            if (activity.personalEngine.resultCode != 4) {
                activity.showError(activity, activity.personalEngine.resultCode, activity.personalEngine.errorCode,
                    activity.personalEngine.title, activity.personalEngine.message);
            }
        }
    }
}
