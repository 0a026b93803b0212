/*
 * Saves the profile map passed as the first execute argument through the PersonalEngine given to
 * the constructor. Success shows a toast on the application context, returns result code 0 with
 * "back" and the about-me text as "data", and finishes with the back animation. Failure shows the
 * engine's error unless resultCode is 4, and separately adds a no-network toast when offline, so
 * both can appear.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.engine.PersonalEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

import java.util.Map;

class SaveJianjieTask extends NetworkAsyncTask<Map<String, Object>, Void, Boolean> {

    final GziliaoItemJianjieActivity activity;
    final PersonalEngine model;


    SaveJianjieTask(GziliaoItemJianjieActivity activity, PersonalEngine model) {
        this.activity = activity;
        this.model = model;
    }


    @Override
    protected Boolean doInBackground(Map<String, Object>... params) {
        return model.saveAllUserInfo(params[0]);
    }


    @Override
    protected void onPostExecute(Boolean result) {
        // There is no onPreExecute in this task, so no progress dialog is shown while the save
        // runs.
        super.onPostExecute(result);

        if (result) {
            // 返回
            DialogHelper.showToast(activity.getApplicationContext(), "保存成功");

            Intent intent = new Intent();
            intent.putExtra("back", true);
            intent.putExtra("data", activity.aboutMeInput.getText().toString());
            activity.setResult(0, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            if (model.resultCode != 4) {
                activity.showError(activity, model.resultCode, model.errorCode, model.title,
                    model.message);
            }

            if (!NetworkUtil.isNetworkAvailable(activity)) {
                DialogHelper.showToast(activity, R.string.net_no_cool);
            }
        }
    }
}
