package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.adapter.CommentAdapter;
import com.lordaria.client.engine.HomeEngine;
import com.lordaria.client.task.NetworkAsyncTask;

/**
 * Loads the profile in the background, then fills in the image's owner fields and starts the
 * comment load.
 */
class TupianCommentUserInfoLoadTask extends NetworkAsyncTask {
    final TupianCommentActivity activity;
    final String userId;

    TupianCommentUserInfoLoadTask(TupianCommentActivity tupiancommentactivity, String s) {
        activity = tupiancommentactivity;
        userId = s;
    }

    protected UserInfoBean loadUserInfo(String... as) {
        activity.homeEngine = new HomeEngine(activity
                .getApplicationContext());
        // This runs off the main thread and writes straight into the activity's fields as well as
        // returning the result.
        activity.userInfo = activity.homeEngine.getHomeInfo(userId);
        return activity.userInfo;
    }

    @Override
    protected void onPreExecute() {
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadUserInfo((String[]) aobj);
    }

    protected void showUserInfo(UserInfoBean userinfobean) {
        // The adapter is built only on success, so comments load only after the owner data is set
        // on the image.
        if (userinfobean != null) {
            activity.image.setUimgext(userinfobean.getImgext());
            activity.image.setUimg(userinfobean.getImg());
            activity.image.setAsname(userinfobean.getAsname());
            activity.adapter = new CommentAdapter(activity,
                    activity.position, activity.images, activity.fromType);
            activity.adapter.setListeners(
                    activity, activity, activity);
            activity.loadComments(activity.pageNo, activity.pageSize, activity.image.getImgid(), "2");
        } else if (activity.homeEngine.resultCode != 4)
            activity.showError(activity, activity.homeEngine.resultCode,
                    activity.homeEngine.errorCode, activity.homeEngine.title,
                    activity.homeEngine.message);
        // The spinner is hidden on both paths.
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showUserInfo((UserInfoBean) obj);
    }
}
