/*
 * Loads one page of the user's own comments for ActorCentreCommentActivity and shows it in
 * toOtherList. The page is chosen by the activity's pageNumber and pageSize: page 1 replaces
 * toOtherComments and ends a pull-to-refresh, while later pages append and end a load-more. On a
 * null result it shows the empty text when nothing is loaded, steps pageNumber back, and reports
 * the service error unless the result code is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.Date;
import java.util.List;

class LoadActorCommentsTask extends NetworkAsyncTask<Void, Void, List<CommentBean>> {

    final ActorCentreCommentActivity activity;

    LoadActorCommentsTask(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The loading view appears only for the first run; clearing the flag leaves later
        // refreshes and page loads to the list's own indicators.
        if (activity.firstLoadToOther) {
            activity.loadingView.show();
            activity.firstLoadToOther = false;
        }
    }

    @Override
    protected List<CommentBean> doInBackground(Void... params) {
        return fetchComments(params);
    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        showComments(result);
    }

    protected List<CommentBean> fetchComments(Void... params) {
        return activity.commentService.getMyComments(activity.pageNumber, activity.pageSize,
                activity.getApplicationContext());
    }

    protected void showComments(List<CommentBean> result) {
        activity.loadingView.hide();
        if (result != null) {
            activity.noDataPostText.setVisibility(View.GONE);
            activity.noDataReceivedText.setVisibility(View.GONE);
            if (activity.pageNumber > 1) {
                activity.toOtherList.stopLoadMore();
                for (int i = 0; i < result.size(); i++) {
                    activity.toOtherComments.add(result.get(i));
                }
            } else {
                activity.toOtherList.stopRefresh();
                // Page 1 keeps the returned list itself, so later pages are appended into that
                // same list object.
                activity.toOtherComments = result;
                activity.toOtherList.setRefreshTime(new Date().toLocaleString());
            }
            activity.toOtherAdapter.setItems(activity.toOtherComments);
            activity.toOtherAdapter.notifyDataSetChanged();
            // The comparison uses only this page; with pageSize 10, a page of 7 turns load-more
            // off.
            if (result.size() < activity.pageSize) {
                activity.toOtherList.setPullLoadEnable(false);
            } else {
                activity.toOtherList.setPullLoadEnable(true);
            }
        } else {
            activity.noDataReceivedText.setVisibility(View.GONE);
            // Example: a failed first load leaves toOtherComments empty, so the placeholder text
            // appears; after earlier pages have loaded, it stays hidden.
            if (activity.toOtherComments.size() == 0) {
                activity.noDataPostText.setText("还没有发出评论哦");
                activity.noDataPostText.setVisibility(View.VISIBLE);
            } else {
                activity.noDataPostText.setVisibility(View.GONE);
            }
            // The decrement undoes the page step made before the task started: a failed page 3
            // sets pageNumber back to 2, so the next load-more asks for page 3 again.
            if (activity.pageNumber > 1) {
                activity.pageNumber--;
                activity.toOtherList.stopLoadMore();
                activity.toOtherList.setPullLoadEnable(false);
            } else {
                activity.toOtherList.stopRefresh();
            }
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode,
                        activity.commentService.errorCode, activity.commentService.title,
                        activity.commentService.message);
            }
        }
    }

}
