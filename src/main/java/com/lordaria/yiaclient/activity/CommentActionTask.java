/*
 * Runs a comment deletion off the UI thread and applies the outcome to MusicCommentActivity. The
 * activity's commentLoader is used both for the request and, on failure, for the result and error
 * details that are reported.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.CommentCrudEngine;

import java.util.Date;

/**
 * Deletes a comment. The three params are passed straight to CommentCrudEngine.deleteComment, and the
 * result must be a non-null Boolean.
 */
class CommentActionTask extends AsyncTask {

    final MusicCommentActivity activity;

    CommentActionTask(MusicCommentActivity a) {
        activity = a;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteComment((String) params[0], (String) params[1], (String) params[2]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDeleteResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * On success it hides the response bar, removes the comment locally and stamps the refresh
     * time. While comments remain, the adapter just redraws; once the list is empty,
     * activity.loadComments runs so the empty state comes from a fresh load.
     */
    protected void handleDeleteResult(Boolean result) {
        super.onPostExecute(result);

        if (result.booleanValue()) {
            activity.responseBar.hide();
            activity.removeComment();
            activity.listView.setRefreshTime(
                    new Date().toLocaleString());
            if (activity.comments.size() > 0)
                activity.adapter.notifyDataSetChanged();
            else
                activity.loadComments();
        } else {
            // A failure always ends with the failure toast. The detailed error dialog is added
            // only when commentLoader's resultCode is not 4.
            if (activity.commentLoader.resultCode != 4) {
                activity.showError(activity,
                        activity.commentLoader.resultCode,
                        activity.commentLoader.errorCode,
                        activity.commentLoader.title,
                        activity.commentLoader.message);
            }
            Toast.makeText(activity, "删除失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteComment(String... params) {
        CommentCrudEngine commentEngine = activity.commentLoader;
        return commentEngine.deleteComment(params[0], params[1],
                params[2], activity.getApplicationContext());
    }

}
