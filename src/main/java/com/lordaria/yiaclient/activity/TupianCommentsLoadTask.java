/*
 * Fetches one page of comments through commentService and shows it in the comment list. Page 1
 * replaces the comment list and sends 100003 to the activity's handler; later pages are appended
 * and send 100001. In both cases the adapter gets the image and comments and is set on the list
 * again. On failure a later page steps pageNo back, page 1 still rebinds the adapter, load-more is
 * turned off, 100004 is sent and the service error is shown unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.Date;
import java.util.List;

class TupianCommentsLoadTask extends NetworkAsyncTask {

    final TupianCommentActivity activity;

    TupianCommentsLoadTask(TupianCommentActivity tca) {
        activity = tca;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object[] params) {
        return loadComments((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showComments((List<CommentBean>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected void showComments(List<CommentBean> comments) {
        super.onPostExecute(comments);
        if (comments != null) {
            if (activity.pageNo > 1) { // 第2..n页
                // Message 100001 marks a finished load-more, and 100003 below marks a finished
                // first-page refresh.
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < comments.size(); i++)
                    activity.comments.add(comments.get(i));
            } else { // 第一页
                activity.handler.sendEmptyMessage(100003);
                activity.comments = comments;
            }

            activity.listView.setRefreshTime(new Date().toLocaleString());
            activity.adapter.setImage(activity.image);
            activity.adapter.setComments(activity.comments);
            // The adapter is set on the list again on every load, not only notified, so the list
            // is rebuilt with the current image and comments.
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();

            // Compares just this page against pageSize.
            if (comments.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }

        } else {
            if (activity.pageNo > 1) { // 加载更多失败
                // Example: a failed load of page 4 sets pageNo back to 3, so the next pull asks
                // for page 4 again.
                --activity.pageNo;
                activity.listView.setPullLoadEnable(false);
            } else { // 加载失败
                activity.adapter.setImage(activity.image);
                activity.adapter.setComments(activity.comments);
                activity.listView.setAdapter(activity.adapter);
                activity.adapter.notifyDataSetChanged();

                activity.listView.setPullLoadEnable(false);
            }
            activity.handler.sendEmptyMessage(100004);
            if(activity.commentService.resultCode != 4) {
                //此处直接弹出对话框
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }

        }

    }

    protected List<CommentBean> loadComments(String... params) {
        // Four string params are forwarded in order to getCommentList, together with the
        // application context.
        return activity.commentService.getCommentList(params[0], params[1], params[2], params[3], activity.getApplicationContext());
    }

}
