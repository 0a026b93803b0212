/*
 * Fetches one page of comments for the activity's musicId, using its pageNum and pageSize, and
 * merges it into the activity's list, adapter and pull-to-load state. A null result counts as a
 * failure: the empty layout shows only if nothing is loaded yet, and an error dialog appears
 * unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.List;

class LoadCommentsTask extends
        NetworkAsyncTask {

    final MusicCommentActivity activity;

    LoadCommentsTask(MusicCommentActivity a) {
        activity = a;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadComments();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleComments((List) result);
    }

    protected List<CommentBean> loadComments(Void... params) {
        return activity.commentLoader.getCommentList(
                String.valueOf(activity.pageNum),
                String.valueOf(activity.pageSize), activity.musicId,
                "5",
                activity.getApplicationContext());
    }

    protected void handleComments(List<CommentBean> result) {
        if (result != null) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noCommentLayout.setVisibility(View.GONE);
            activity.showFooter = false;
            // Before an adapter exists, the returned list becomes comments itself and no redraw is
            // requested. Once the adapter exists, page 1 clears the old items, later pages append,
            // and the adapter redraws.
            if (activity.adapter == null) {
                activity.comments = result;
            } else {
                if (activity.pageNum == 1) {
                    activity.comments.clear();
                }
                activity.comments.addAll(result);
                activity.adapter.notifyDataSetChanged();
            }
            // A short page ends paging. With pageSize 20, a page of 13 turns pull-to-load off,
            // while a full page of 20 keeps it on, so one more short or empty page may still be
            // requested.
            if (result.size() < activity.pageSize) {
                activity.listView.setPullLoadEnable(false);
            } else
                activity.listView.setPullLoadEnable(true);
        } else {
            if (activity.comments == null || activity.comments
                    .size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            }
            activity.showFooter = true;
            activity.listView.setPullLoadEnable(false);
            if (activity.commentLoader.resultCode != 4) {
                activity.showError(activity,
                        activity.commentLoader.resultCode,
                        activity.commentLoader.errorCode,
                        activity.commentLoader.title,
                        activity.commentLoader.message);
            }
        }
    }

}
