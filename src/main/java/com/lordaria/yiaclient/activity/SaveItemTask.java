/*
 * Saves a single name string, the first execute argument, through personalEngine.saveAsname behind
 * a non-cancellable progress dialog. On success it shows a toast, sets result code 0 with "back"
 * and the editor text as "data", and leaves by removing the activity from the ActivityStack
 * instead of calling finish directly. Any non-null return value is shown to the user as a message
 * dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;

class SaveItemTask extends NetworkAsyncTask<String, Void, String> {

    final GziliaoItemActivity activity;


    SaveItemTask(GziliaoItemActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
        DialogHelper.showProgressNotCancelable(activity, "正在保存中...");
    }


    @Override
    protected String doInBackground(String... params) {
        return activity.personalEngine.saveAsname(params[0]);
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        DialogHelper.dismissProgress();

        // a null result means the save succeeded, otherwise it is the error message
        if (result == null) {
            // 返回
            DialogHelper.showToast(activity, "保存成功");

            Intent intent = new Intent();
            intent.putExtra("back", true);
            intent.putExtra("data", activity.contentEdit.getText().toString());
            activity.setResult(0, intent);
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            DialogHelper.showMessage(activity, result);
        }
    }
}
