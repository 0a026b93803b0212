/*
 * Fetches hot apps through the activity's recommendEngine in the background and binds them to the
 * third guide step's recommendation view. The list is stored in activity.recommends before a new
 * RecommendAdapter is created, because that adapter is an inner class of the activity.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.List;

class RecommendLoadTask extends NetworkAsyncTask<Void, Void, List<RecommendBean>> {
    private final RegisterGuideSetupThreeActivity activity;

    RecommendLoadTask(RegisterGuideSetupThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<RecommendBean> doInBackground(Void... params) {
        return activity.recommendEngine.getHotApps();
    }

    @Override
    protected void onPostExecute(List<RecommendBean> result) {
        super.onPostExecute(result);
        if (result != null) {
            // An empty list keeps the previous recommendations and adapter and shows no message.
            if (result.size() != 0) {
                activity.recommends = result;
                activity.recommendView.setAdapter(activity.new RecommendAdapter());

            }
        } else {
            // A null result means failure; result code 4 suppresses the shared error dialog.
            if (activity.recommendEngine.resultCode != 4) {
                activity.showError(activity, activity.recommendEngine.resultCode,
                        activity.recommendEngine.errorCode, activity.recommendEngine.title,
                        activity.recommendEngine.message);
            }
        }
    }
}
