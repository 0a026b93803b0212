package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;


import java.util.Date;

/**
 * Deletes one comment; expects three string arguments.
 */
class MyTopicDeleteCommentTask extends AsyncTask<String, Integer, Boolean> {
    final MyTopicDetailActivity activity;

    MyTopicDeleteCommentTask(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    protected Boolean doInBackground(String... as) {
        return deleteComment(as);
    }

    protected void onPostExecute(Boolean bool) {
        onDeleteCommentResult(bool);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The local count is lowered by one and the adapter is reset to show the list without the
     * removed comment.
     */
    protected void onDeleteCommentResult(Boolean bool) {
        super.onPostExecute(bool);
        if (bool.booleanValue()) {
            activity.isRefresh = true;
            activity.deleteResponseView.hide();
            int i = Integer.parseInt(activity.topic.getCmnums());
            activity.topic.setCmnums((new StringBuilder()).append("").append(i - 1).toString());
            activity.removeComment();
            activity.commentController.setComments(activity.comments);
            activity.listView.setRefreshTime((new Date()).toLocaleString());
            activity.listView.setAdapter(activity.commentController);
            activity.commentController.notifyDataSetChanged();
        } else {
            // Result code 4 skips the shared error handler.
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "\u5220\u9664\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteComment(String... as) {
        return activity.commentService.deleteComment(as[0], as[1], as[2], activity.getApplicationContext());
    }
}
