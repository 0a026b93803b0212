package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.CommentCrudEngine;

import java.util.Date;

/**
 * Deletes a news comment and refreshes the list; an empty list triggers a reload.
 */
class CommentDeleteTask extends AsyncTask<String, Integer, Boolean> {
    final NewsCommentActivity activity;

    CommentDeleteTask(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteComment(params);
    }

    @Override
    protected void onPostExecute(Boolean isSucceed) {
        handleDeleteResult(isSucceed);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void handleDeleteResult(Boolean deleted) {
        // The base method is called by hand because onPostExecute delegates here. Unboxing a null
        // result would throw.
        super.onPostExecute(deleted);
        if (deleted) {
            activity.responseDialog.hide();
            activity.removeComment();
            activity.listView.setRefreshTime(new Date().toLocaleString());
            // If comments remain, the adapter is told of the change; otherwise the comments are
            // loaded again.
            if (activity.comments.size() > 0) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.loadComments();
            }
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteComment(String... params) {
        CommentCrudEngine service = new CommentCrudEngine(activity.getApplicationContext());
        // Takes three params in order; fewer throws.
        return service.deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
    }
}
