package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.List;

//
// 获取新闻评论 异步任务类
//
class NewsCommentsLoadTask extends NetworkAsyncTask<Void, Integer, List<CommentBean>> {
    /**
     * Loads a page of news comments and toggles between the list and the "no comments" layout.
     */
    final NewsCommentActivity activity;

    NewsCommentsLoadTask(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(Void... params) {
        return fetchNewsComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> comments) {
        showNewsComments(comments);
    }

    // 调用接口获取评论
    protected List<CommentBean> fetchNewsComments(Void... params) {
        return activity
                .commentSender
                .getCommentList(String.valueOf(activity.page), String.valueOf(activity.pageSize), activity.newsId, activity.sourceType, activity.getApplicationContext());
    }

    // 加载获取的评论
    protected void showNewsComments(List<CommentBean> commentList) {
        if (commentList != null) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noCommentLayout.setVisibility(View.GONE);
            activity.showFooter = false;

            // With no adapter yet, the result list becomes the backing list, and the adapter is
            // expected to be built from it later.
            if (activity.adapter == null) {
                activity.comments = commentList;
            } else {
                // Page 1 replaces the contents in place, so the adapter keeps the same list
                // instance.
                if (activity.page == 1) {
                    activity.comments.clear();
                }
                activity.comments.addAll(commentList);
                activity.adapter.notifyDataSetChanged();
            }

            // Here the check is on the fetched page size, e.g. 7 results when pageSize is 10 turns
            // load-more off.
            if (commentList.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            // A failed load keeps comments already shown, and shows the empty layout only when
            // there are none.
            if (activity.comments == null || activity.comments.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            }
            activity.showFooter = true;
            activity.listView.setPullLoadEnable(false);
        }
    }
}
