/*
 * Loads one post by id in the background. On the UI thread it binds the post and the activity's
 * current comments to commentAdapter, then requests comments. On failure it falls back to any post
 * the activity already holds, turns off pull-to-load, and ends the refresh through message 100004.
 * It then shows an error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.WeiboBean;

class WeiboDetailLoadTask extends AsyncTask<String, String, WeiboBean> {
    final WeiboDetailActivity activity;

    WeiboDetailLoadTask(WeiboDetailActivity weibodetailactivity) {
        activity = weibodetailactivity;
    }

    @Override
    protected WeiboBean doInBackground(String... as) {
        return loadDetail(as);
    }

    @Override
    protected void onPostExecute(WeiboBean weibobean) {
        showDetail(weibobean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showDetail(WeiboBean weibobean) {
        super.onPostExecute(weibobean);
        if(weibobean != null) {
            activity.weibo = weibobean;
            activity.commentAdapter.setWeibo(activity.weibo);
            activity.commentAdapter.setComments(activity.comments, activity.userInfo, activity.page, activity.pageSize);
            activity.commentListView.setAdapter(activity.commentAdapter);
            // Comments are requested only after the adapter is attached, using the activity's
            // page, pageSize and pid and the fixed value 31.
            activity.loadComments(activity.page, activity.pageSize, activity.pid, 31, false);
        } else {
            if(activity.weibo != null) {
                activity.commentAdapter.setWeibo(activity.weibo);
                activity.commentAdapter.setComments(activity.comments, activity.userInfo, activity.page, activity.pageSize);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);
                // The comment count is parsed as an int, so a null or non-numeric value throws
                // NumberFormatException. Comments are fetched only when the held post reports at
                // least one.
                if(Integer.parseInt(activity.weibo.getCmnums()) > 0)
                    activity.loadComments(activity.page, activity.pageSize, activity.pid, 31, false);
            }
            // Sent whether or not a held post was found, so the refresh indicator stops in both
            // failure cases.
            activity.handler.sendEmptyMessage(100004);
            if(activity.weiboEngine.resultCode != 4)
                activity.showError(activity, activity.weiboEngine.resultCode, activity.weiboEngine.errorCode, activity.weiboEngine.title, activity.weiboEngine.message);
        }
    }

    protected WeiboBean loadDetail(String... as) {
        WeiboBean weibobean = activity.weiboEngine.getWeibo(as[0]);
        return weibobean;
    }
}
