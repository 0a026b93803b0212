/*
 * Saves the step-three stepData through stepEngine, with loadingHandler showing the loading view
 * before the save and hiding it after. Success needs no further action here, and failures are
 * reported as below.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class UploadStepTask extends AsyncTask<String, Void, Boolean> {

    final RegisterYirenGuideSetupThreeActivity activity;

    UploadStepTask(RegisterYirenGuideSetupThreeActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(String... params) {
        activity.loadingHandler.sendEmptyMessage(100005);
        return activity.stepEngine.saveSets(activity.stepData);
    }

    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        activity.loadingHandler.sendEmptyMessage(100006);
        if (!isSuccess) {
            // Without a network, only the no-network toast appears. Otherwise showError runs
            // unless resultCode is 4, followed by a toast asking the user to tap next again.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showToast(activity,R.string.net_no_cool);
            } else {
                if (activity.stepEngine.resultCode != 4)
                    activity.showError(activity,
                            activity.stepEngine.resultCode, activity.stepEngine.errorCode,
                            activity.stepEngine.title,
                            activity.stepEngine.message);
                Toast.makeText(activity, "上传数据失败，请重新点击下一步", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
