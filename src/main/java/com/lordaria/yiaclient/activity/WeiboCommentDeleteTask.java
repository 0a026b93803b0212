package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.CommentCrudEngine;

import java.util.Date;

class WeiboCommentDeleteTask extends AsyncTask<String, Void, Boolean> {
    final WeiboDetailActivity activity;

    WeiboCommentDeleteTask(WeiboDetailActivity weibodetailactivity) {
        activity = weibodetailactivity;
    }

    @Override
    protected Boolean doInBackground(String... as) {
        CommentCrudEngine commentengine = activity.commentDao;
        return commentengine.deleteComment(as[0], as[1], as[2], activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(Boolean boolean1) {
        showCommentDeleteResult(boolean1);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * On success the comment count is lowered by one and the row is removed locally, with no
     * reload.
     */
    protected void showCommentDeleteResult(Boolean boolean1) {
        super.onPostExecute(boolean1);
        if(boolean1.booleanValue()) {
            activity.commentMenu.hide();
            // parseInt requires a numeric count, and nothing stops the count from going below
            // zero.
            activity.weibo.setCmnums("" + (Integer.parseInt(activity.weibo.getCmnums()) - 1));
            activity.removeCurrentComment();
            activity.commentListView.setRefreshTime((new Date()).toLocaleString());
            activity.commentAdapter.notifyDataSetChanged();
            activity.isRefresh = true;
        } else {
            if(activity.commentDao.resultCode != 4)
                activity.showError(activity, activity.commentDao.resultCode, activity.commentDao.errorCode, activity.commentDao.title, activity.commentDao.message);
            Toast.makeText(activity, "\u5220\u9664\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
    }
}
