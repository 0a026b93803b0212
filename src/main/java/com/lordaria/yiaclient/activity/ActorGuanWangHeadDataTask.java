/*
 * Loads the viewed user's home info on a background thread and, back on the UI thread, stores it
 * in the host activity and redraws the header with the fragment's current subscribe status. On
 * failure it shows the loader's error through HomePageActivity, except when resultCode is 4, which
 * suppresses the dialog. The loader object holds the failure details (result code, error code,
 * title, message), and the UI step reads them after the background step has run.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

/**
 * 加载头部数据异步任务
 *
 */
class ActorGuanWangHeadDataTask extends NetworkAsyncTask {

    final ActorGuanWangFragment fragment;

    ActorGuanWangHeadDataTask(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadUserInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyUserInfo((UserInfoBean) result);
    }

    protected UserInfoBean loadUserInfo(Void... params) {

        Logger.error("获取用户信息", "fillheadData");

        return fragment.headDataLoader.getHomeInfo(fragment.homeActivity.userId);
    }

    protected void applyUserInfo(UserInfoBean result) {
        super.onPostExecute(result);

        if (result != null) {
            fragment.homeActivity.userInfo = result;

            // The head view is set up before updateHeadData, and both use the same subscribeStatus.
            fragment.setHeadView(fragment.subscribeStatus);
            fragment.checkIsDingyue(fragment.subscribeStatus);
        } else {
            // The host activity must be a HomePageActivity, or this cast throws.
            if (fragment.headDataLoader.resultCode != 4) {
                ((HomePageActivity) fragment.getActivity()).showError(
                        fragment.getActivity(), fragment.headDataLoader.resultCode, fragment.headDataLoader.errorCode, fragment.headDataLoader.title, fragment.headDataLoader.message);
            }
        }
    }
}
