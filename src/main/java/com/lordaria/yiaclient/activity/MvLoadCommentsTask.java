package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.List;

/**
 * Loads a page of comments for the MV; page 1 replaces the list, later pages append to it.
 */
class MvLoadCommentsTask extends AsyncTask<String, Void, List<CommentBean>> {
    final YinyueMVCommentActivity activity;

    MvLoadCommentsTask(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(String... params) {
        return loadComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        showComments(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showComments(List<CommentBean> result) {
        // The base class's post-execute hook must still run, because onPostExecute is routed here
        // instead of calling super itself.
        super.onPostExecute(result);
        if (result != null) {
            activity.showFooter = false;
            activity.noCommentLayout.setVisibility(View.GONE);

            if (activity.pageNo > 1) {
                // List stop calls go through the handler instead of being made here directly.
                activity.handler.sendEmptyMessage(100001);

                for (int i = 0; i < result.size(); i++) {
                    activity.comments.add(result.get(i));
                }
            } else {
                activity.handler.sendEmptyMessage(100003);
                activity.comments = result;
            }

            activity.commentAdapter.setMv(activity.mv);
            activity.commentAdapter.setComments(activity.comments);
            // The adapter is set again on every load, which also covers the first load before any
            // adapter is attached.
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();

            // When the returned page is under one page size, everything is loaded and load-more
            // turns off. For example, 8 comments with pageSize 10 means there are no more.
            if (result.size() < activity.pageSize) {
                activity.commentListView.setPullLoadEnable(false);
                activity.showFooter = true;
            } else {
                activity.commentListView.setPullLoadEnable(true);
            }
        } else {
            if (activity.comments.size() == 0) {
                activity.showFooter = false;
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            } else {
                activity.showFooter = true;
                activity.noCommentLayout.setVisibility(View.GONE);
            }
            // A failed later page rolls pageNo back so the same page is retried; a failed first
            // page still binds the adapter, so the list shows its empty state.
            if (activity.pageNo > 1) {
                activity.pageNo--;
                activity.commentListView.setPullLoadEnable(false);
            } else {
                activity.commentAdapter.setMv(activity.mv);
                activity.commentAdapter.setComments(activity.comments);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);
            }
            // Sent on every failure path, whatever the page, to end the refresh.
            activity.handler.sendEmptyMessage(100004);
            if (activity.commentHelper.resultCode != 4) {
                activity.showError(activity, activity.commentHelper.resultCode, activity.commentHelper.errorCode, activity.commentHelper.title,
                        activity.commentHelper.message);
            }
        }
    }

    protected List<CommentBean> loadComments(String... params) {
        return activity.commentHelper.getCommentList(params[0], params[1], params[2], params[3], activity.getApplicationContext());
    }
}
