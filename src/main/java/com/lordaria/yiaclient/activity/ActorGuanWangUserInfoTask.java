/*
 * Fetches the viewed user's home info in the background. On success it stores the info in the host
 * activity and sends message 3 to the fragment's handler, which takes over from there. On failure
 * it shows the loader's error (skipped when resultCode is 4) and still fills the header and loads
 * the list, so the page is drawn without fresh info.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

/**
 * 演员官网用户信息异步任务
 *
 */
class ActorGuanWangUserInfoTask extends NetworkAsyncTask {

    final ActorGuanWangFragment fragment;

    ActorGuanWangUserInfoTask(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty without calling super, so the base class's pre-execute work is skipped for this
     * task.
     */
    @Override
    protected void onPreExecute() {}

    @Override
    protected Object doInBackground(Object[] params) {
        return loadUserInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUserInfo((UserInfoBean) result);
    }

    protected UserInfoBean loadUserInfo(Void... params) {

        Logger.error("获取用户信息", "checkIsMain");

        return fragment.headDataLoader.getHomeInfo(fragment.homeActivity.userId);
    }

    protected void showUserInfo(UserInfoBean result) {

        super.onPostExecute(result);

        if (result != null) {
            Logger.error("ActorHomeFragment", "checkIsMain-if-result");

            fragment.homeActivity.userInfo = result;

            fragment.handler
                    .sendEmptyMessage(3);
        } else {
            Logger.error("ActorHomeFragment", "checkIsMain-if-null");

            if (fragment.headDataLoader.resultCode != 4) {
                ((HomePageActivity) fragment.getActivity()).showError(
                        fragment.getActivity(), fragment.headDataLoader.resultCode, fragment.headDataLoader.errorCode, fragment.headDataLoader.title, fragment.headDataLoader.message);
            }
            fragment.fillHeadData(fragment.subscribeStatus);
            fragment.fillData(true);
        }
    }
}
