/*
 * Loads home info for the user id held in AppConfig rather than the activity's actorUid. On
 * success the bean is written both to the app-wide AppConfig.cachedUserInfo and to
 * activity.userInfo. The head image is then requested through Universal Image Loader with the
 * fragment's displayOptions, after which the header and list are filled. On failure nothing is
 * redrawn, and an error dialog appears unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.Logger;

/**
 * 用户信息加载任务
 *
 * 后台获取用户信息，成功后缓存信息、显示头像并填充头部与列表数据。
 */
class UserInfoTask
    extends NetworkAsyncTask
{
    final ActorHomeFragment fragment;

    UserInfoTask(ActorHomeFragment p)
    {
        fragment = p;
    }

    @Override
    protected Object doInBackground(Object[] t)
    {
        return fetchUserInfo((String[])t);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onUserInfoLoaded((UserInfoBean)obj);
    }

    @Override
    protected void onPreExecute()
    {
    }

    protected UserInfoBean fetchUserInfo(String params[])
    {
        Logger.error("\u83B7\u53D6\u7528\u6237\u4FE1\u606F", "getUserInfo");
        // The request uses AppConfig.currentUserId and does not use the params passed to the task.
        return fragment.userInfoHelper.getHomeInfo(AppConfig.currentUserId);
    }

    protected void onUserInfoLoaded(UserInfoBean userInfo)
    {
        if (userInfo != null)
        {
            // Both stores happen before fillHeadData and fillData, so those calls see the new
            // bean.
            AppConfig.cachedUserInfo = userInfo;
            fragment.activity.userInfo = userInfo;
            ImageLoader.getInstance().displayImage(userInfo.getUrl(), fragment.headImage, fragment.displayOptions);
            fragment.fillHeadData(fragment.subscribeStatus);
            fragment.fillData(true);
        } else
        if (fragment.userInfoHelper.resultCode != 4)
            ((ActorHomeActivity)fragment.getActivity()).showError(fragment.getActivity(), fragment.userInfoHelper.resultCode, fragment.userInfoHelper.errorCode, fragment.userInfoHelper.title, fragment.userInfoHelper.message);
    }
}
