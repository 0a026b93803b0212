/*
 * Loads the home-page user info for activity.userId off the UI thread while the loading view is
 * shown. A non-null result is stored in activity.userInfo, and message 1 is sent to the activity's
 * handler to continue on the UI thread. A null result removes the activity from the ActivityStack,
 * plays the down transition, and shows the helper's error unless its resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.ActivityStack;

class LoadHomeInfoTask extends NetworkAsyncTask<Void, Void, UserInfoBean> {

    final HomePageActivity activity;


    LoadHomeInfoTask(HomePageActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {
        activity.loadingView.show();
    }


    @Override
    protected UserInfoBean doInBackground(Void... params) {
        return activity.userInfoHelper.getHomeInfo(activity.userId);
    }


    @Override
    protected void onPostExecute(UserInfoBean userInfoBean) {
        super.onPostExecute(userInfoBean);
        activity.loadingView.hide();

        if (userInfoBean != null) {
            activity.userInfo = userInfoBean;
            activity.handler.sendEmptyMessage(1);
        } else {
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);

            if (activity.userInfoHelper.resultCode != 4) {
                activity.showError(activity, activity.userInfoHelper.resultCode, activity.userInfoHelper.errorCode,
                    activity.userInfoHelper.title, activity.userInfoHelper.message);
            }
        }
    }

}
