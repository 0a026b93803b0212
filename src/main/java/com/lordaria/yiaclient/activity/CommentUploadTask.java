/*
 * Sends a comment with the file given at construction in the background and applies the outcome to
 * the detail activity. doInBackground passes seven string arguments and the file to
 * sendCommentWithAttachment. The main-thread callback leaves reply mode first. On success it
 * raises the comment count, clears the input and reloads the first page; on failure it reports the
 * error. replyComment is cleared either way.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class CommentUploadTask extends AsyncTask<String, Integer, Boolean> {
    final MyTopicDetailActivity activity;
    final File file;

    CommentUploadTask(MyTopicDetailActivity mytopicdetailactivity, File file1) {
        activity = mytopicdetailactivity;
        file = file1;
    }

    protected Boolean doInBackground(String... as) {
        return uploadComment(as);
    }

    protected void onPostExecute(Boolean bool) {
        onUploadResult(bool);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onUploadResult(Boolean bool) {
        super.onPostExecute(bool);
        // Reply mode is reset before the result is checked, so a failed upload also returns the
        // screen to plain commenting.
        activity.isReplyMode = false;
        if (bool.booleanValue()) {
            Toast.makeText(activity, "\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
            int i = Integer.parseInt(activity.topic.getCmnums());
            activity.topic.setCmnums((new StringBuilder()).append("").append(i + 1).toString());
            activity.pageNo = 1;
            activity.editBox.setText("");
            activity.editBox.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
            activity.loadComments(activity.pageNo, activity.pageSize, activity.topic.getBid(), 42);
        } else {
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "\u8BC4\u8BBA\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
        activity.replyComment = null;
    }

    protected Boolean uploadComment(String... as) {
        // Indices 0 to 2 come before the file, 3 comes after it, and 4 to 6 follow the context, so
        // callers must pass at least seven strings.
        return activity.commentService.sendCommentWithAttachment(as[0], as[1], as[2], file, as[3], activity.getApplicationContext(), as[4], as[5], as[6]);
    }
}
