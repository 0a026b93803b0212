/*
 * Fetches the user's home info off the UI thread and, when done, opens the share popup if a share
 * is waiting. loadUserInfo builds a new HomeEngine and stores it on activity.homeEngine, and
 * onPostExecute then reads its result and error fields. The commentsLoaded flag is a one-time
 * request that onPostExecute uses up.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.engine.HomeEngine;

/**
 * Background task that loads the home info for activity.yuid; the result is also kept in
 * activity.userInfo so MvShareClickListener can tell whether the load has happened.
 */
class MvUserInfoTask extends AsyncTask
{
    final YinyueMVCommentActivity activity;

    protected void onPostExecute(UserInfoBean userinfo)
    {
        super.onPostExecute(userinfo);
        // The flag is cleared before the popup is shown, so each request opens it once. The MV
        // name serves as both title and text, and the links are built from yuid and the MV's id,
        // image name and extension.
        if(activity.commentsLoaded)
        {
            activity.commentsLoaded = false;
            String s = activity.mv.getMvname();
            activity.sharePopup.show(s, s, (new StringBuilder()).append("http://m.fanportal.example/p/").append(activity.yuid).append("/vshow/v/mv_id_").append(activity.mv.getMvid()).append("?sfrom=app").toString(), null, activity.mv.getMd(), activity.mv.getMvid(), (new StringBuilder()).append("http://img.fanportal.example/").append(activity.mv.getMvimg()).append(activity.mv.getMvimgext()).toString());
        }
        // An error is shown only when no info came back and the code is not 4. The share popup
        // above can still open after a failed load.
        if(userinfo == null && activity.homeEngine.resultCode != 4)
            activity.showError(activity, activity.homeEngine.resultCode, activity.homeEngine.errorCode, activity.homeEngine.title, activity.homeEngine.message);
    }

    protected UserInfoBean loadUserInfo(String args[])
    {
        activity.homeEngine = new HomeEngine(activity.getApplicationContext());
        activity.userInfo = activity.homeEngine.getHomeInfo(activity.yuid);
        return activity.userInfo;
    }

    protected void onPreExecute()
    {
    }

    protected Object doInBackground(Object params[])
    {
        return loadUserInfo((String[])params);
    }

    /**
     * Passes the untyped AsyncTask callback on to the UserInfoBean overload.
     */
    protected void onPostExecute(Object obj)
    {
        onPostExecute((UserInfoBean)obj);
    }

    MvUserInfoTask(YinyueMVCommentActivity commentActivity)
    {
        activity = commentActivity;
    }
}
