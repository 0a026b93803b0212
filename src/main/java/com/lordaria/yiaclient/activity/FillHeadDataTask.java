/*
 * Reloads the home info for the activity's actorUid off the UI thread and, on success, refreshes
 * only the header. The current subscribeStatus is passed to both setHeadView and checkSubscribe.
 * On a null result nothing is redrawn, and an error dialog appears unless
 * userInfoHelper.resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

/**
 * 填充头部数据任务
 *
 * 后台获取用户信息，成功时保存到 activity.userInfo 并刷新头部视图；
 * 失败时处理错误。
 */
class FillHeadDataTask
    extends NetworkAsyncTask
{
    final ActorHomeFragment fragment;

    FillHeadDataTask(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    protected Object doInBackground(Object[] t)
    {
        return fetchUserInfoForHead((Void[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onHeadUserLoaded((UserInfoBean)obj);
    }

    protected UserInfoBean fetchUserInfoForHead(Void params[])
    {
        Logger.error("\u83B7\u53D6\u7528\u6237\u4FE1\u606F", "fillheadData");
        return fragment.userInfoHelper.getHomeInfo(fragment.activity.actorUid);
    }

    protected void onHeadUserLoaded(UserInfoBean userInfo)
    {
        super.onPostExecute(userInfo);
        if (userInfo != null)
        {
            // This must come before the two header calls below, which read the bean stored here.
            fragment.activity.userInfo = userInfo;
            fragment.setHeadView(fragment.subscribeStatus);
            fragment.checkSubscribe(fragment.subscribeStatus);
        } else
        if (fragment.userInfoHelper.resultCode != 4)
            ((ActorHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.userInfoHelper.resultCode, fragment.userInfoHelper.errorCode, fragment.userInfoHelper.title, fragment.userInfoHelper.message);
    }
}
