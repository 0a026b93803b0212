/*
 * Asks userInfoHelper.getHomeInfo for the activity's actorUid in the background and routes the
 * outcome on the UI thread. On success the bean goes into activity.userInfo and message 3 is
 * posted to the fragment's handler, which does the view refresh. On failure the fragment fills its
 * header and list from the data it already holds. Error details are read back from the same
 * userInfoHelper that made the request.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

/**
 * 检查主角色任务
 *
 * 后台获取当前用户信息，成功时通过 handler 发送消息 3；
 * 失败时处理错误并填充头部与列表数据。
 */
class CheckMainUserTask
    extends NetworkAsyncTask
{
    final ActorHomeFragment fragment;

    CheckMainUserTask(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    protected Object doInBackground(Object[] t)
    {
        return loadCurrentUser((Void[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onCheckMainResult((UserInfoBean)obj);
    }

    @Override
    protected void onPreExecute()
    {
    }

    /**
     * Loads the info for the activity's actorUid.
     */
    protected UserInfoBean loadCurrentUser(Void params[])
    {
        Logger.error("\u83B7\u53D6\u7528\u6237\u4FE1\u606F", "checkIsMain");
        return fragment.userInfoHelper.getHomeInfo(fragment.activity.actorUid);
    }

    protected void onCheckMainResult(UserInfoBean userInfo)
    {
        super.onPostExecute(userInfo);
        if (userInfo != null)
        {
            Logger.error("ActorHomeFragment", "checkIsMain-if-result");
            fragment.activity.userInfo = userInfo;
            // The refresh is left to the handler's message 3 case, which reads the
            // activity.userInfo stored just above.
            fragment.handler.sendEmptyMessage(3);
        } else
        {
            Logger.error("ActorHomeFragment", "checkIsMain-if-null");
            if (fragment.userInfoHelper.resultCode != 4)
                ((ActorHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.userInfoHelper.resultCode, fragment.userInfoHelper.errorCode, fragment.userInfoHelper.title, fragment.userInfoHelper.message);
            fragment.fillHeadData(fragment.subscribeStatus);
            fragment.fillData(true);
        }
    }
}
