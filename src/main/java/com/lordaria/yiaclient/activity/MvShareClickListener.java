package com.lordaria.yiaclient.activity;

import android.view.View;

/**
 * Share button handler.
 */
class MvShareClickListener
    implements android.view.View.OnClickListener
{
    final YinyueMVCommentActivity activity;

    public void onClick(View view)
    {
        // With no user info yet, it flags commentsLoaded and starts a load; MvUserInfoTask then
        // opens the share popup when the load completes.
        if(activity.userInfo == null)
        {
            activity.commentsLoaded = true;
            activity.loadMvInfo();
            return;
        } else
        {
            String s = activity.mv.getMvname();
            // Same share link and cover image URL as MvUserInfoTask builds; keep the two in step.
            activity.sharePopup.show(s, s, (new StringBuilder()).append("http://m.fanportal.example/p/").append(activity.yuid).append("/vshow/v/mv_id_").append(activity.mv.getMvid()).append("?sfrom=app").toString(), null, activity.mv.getMd(), activity.mv.getMvid(), (new StringBuilder()).append("http://img.fanportal.example/").append(activity.mv.getMvimg()).append(activity.mv.getMvimgext()).toString());
            return;
        }
    }

    MvShareClickListener(YinyueMVCommentActivity commentActivity)
    {
        activity = commentActivity;
    }
}
