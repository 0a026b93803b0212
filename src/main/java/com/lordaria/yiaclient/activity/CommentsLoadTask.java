package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * Loads one page of a topic's comments and updates the list and its load-more state.
 */
class CommentsLoadTask extends AsyncTask<String, Void, List<CommentBean>> {
    final MyTopicDetailActivity activity;

    CommentsLoadTask(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CommentBean> doInBackground(String... params) {
        return fetchComments(params);

    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        handleCommentsResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void handleCommentsResult(List<CommentBean> commentList) {
        super.onPostExecute(commentList);

        if (commentList != null) {

            // Pages after the first are appended to the existing list; page 1 replaces it and
            // updates the refresh time.
            if (activity.pageNo > 1) {
                activity.handler.sendEmptyMessage(0x186a1);
                for (int i = 0; i < commentList.size(); i++) {
                    activity.comments.add(commentList.get(i));
                }

            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(0x186a3);
                activity.comments = commentList;
            }
            activity.commentController.setTopic(activity.topic, activity.topicUser, activity.ownerUid);
            activity.commentController.setComments(activity.comments);
            // The adapter is set again on every load, even when only more items were appended.
            activity.listView.setAdapter(activity.commentController);
            activity.commentController.notifyDataSetChanged();

            // The size checked is that of this page, so a short page turns load-more off.
            if (commentList.size() < activity.pageSize) {
                activity.showFooter = true;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.showFooter = false;
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            activity.showFooter = true;
            // A failed later page rolls pageNo back, so the next attempt asks for the same page
            // again.
            if (activity.pageNo > 1) {
                activity.pageNo--;
                activity.listView.setPullLoadEnable(false);
            } else {
                // A failed first page clears the list and shows it empty.
                activity.comments.clear();
                activity.commentController.setTopic(activity.topic, activity.topicUser, activity.ownerUid);
                activity.commentController.setComments(activity.comments);
                activity.listView.setAdapter(activity.commentController);
                activity.commentController.notifyDataSetChanged();
                activity.listView.setPullLoadEnable(false);
            }
            activity.handler.sendEmptyMessage(0x186a4);
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
        }
    }

    protected List<CommentBean> fetchComments(String... params) {
        // The four params are passed straight through to getCommentList, in the order given by the
        // caller.
        return activity.commentService
                .getCommentList(params[0], params[1], params[2], params[3], activity.getApplicationContext());
    }
}
