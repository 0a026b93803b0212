/*
 * Loads the list of user categories in the background and turns it into a parallel array of names
 * for the identity picker. identityList and identities share indexes, so picker position i matches
 * list entry i. identities stays null until a load succeeds, and the activity opens the identity
 * picker only when it is non-null.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.lordaria.client.bean.UserFeileiBean;

import java.util.List;

class IdentityLoadTask extends AsyncTask<String, Void, List<UserFeileiBean>> {
    private final RegisterYirenGuideSetupTwoActivity activity;

    IdentityLoadTask(RegisterYirenGuideSetupTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<UserFeileiBean> doInBackground(String... params) {
        // Uses the activity's shared engine, so after a failure its result and error fields are
        // read in onPostExecute.
        return activity.engine.getFeileiList();
    }

    @Override
    protected void onPostExecute(List<UserFeileiBean> result) {
        super.onPostExecute(result);
        if (result != null) {
            // 获取数据;
            activity.identityList = result;
            // The array is sized to the result, so an empty list gives an empty, non-null array.
            activity.identities = new String[result.size()];
            for (int i = 0; i < result.size(); i++) {
                activity.identities[i] = activity.identityList.get(i).getName();
            }
        } else {
            if (activity.engine.resultCode != 4) {
                activity.showError(activity, activity.engine.resultCode,
                        activity.engine.errorCode, activity.engine.title, activity.engine.message);// 统一处理异常
            }
        }
    }
}
