/*
 * Deletes the activity's current MV in the background through its musicEngine, with a progress
 * dialog the user cannot cancel. On success the activity gets result code 213, with the MV's list
 * position under "del", and is removed from the ActivityStack. On failure a toast is shown, and
 * the engine's error goes to showError unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;

class DeleteMvTask extends AsyncTask<String, Void, Boolean> {

    final YinyueMVCommentActivity activity;

    DeleteMvTask(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteMv(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDeleted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Both branches of onDeleted dismiss this dialog, so the user waits until the delete call
        // returns either way.
        DialogHelper.showProgressNotCancelable(activity, "正在删除中...");
    }

    protected void onDeleted(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            DialogHelper.dismissProgress();

            if (result) {
                Intent intent = new Intent();
                intent.putExtra("del", activity.mv.getPosition());
                activity.setResult(213, intent);
                ActivityStack.getInstance().removeActivity(activity);
                activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            } else {
                DialogHelper.showMessage(activity.getApplicationContext(), "删除失败");
            }
        } else {
            DialogHelper.dismissProgress();
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();

            // A resultCode of 4 skips the extra error display; any other code passes the engine's
            // errorCode, title and message to showError.
            if (activity.musicEngine.resultCode != 4) {
                activity.showError(activity, activity.musicEngine.resultCode, activity.musicEngine.errorCode, activity.musicEngine.title, activity
                        .musicEngine.message);
            }
        }
    }

    /**
     * Ignores params; the id comes from activity.mv, so mv must be set before the task runs.
     */
    protected Boolean deleteMv(String... params) {
        return activity.musicEngine.deleteMv(activity.mv.getMvid());
    }
}
