/*
 * Posts a text comment in the background through the activity's commentService and applies the
 * result to the detail screen. doInBackground forwards the string arguments and the stored content
 * to sendComment. The main-thread callback then either raises the topic's comment count and
 * reloads page one, or reports the error. replyComment is cleared in both cases.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class CommentPostTask extends AsyncTask<String, Integer, Boolean> {
    final MyTopicDetailActivity activity;
    final String content;

    CommentPostTask(MyTopicDetailActivity mytopicdetailactivity, String s) {
        activity = mytopicdetailactivity;
        content = s;
    }

    protected Boolean doInBackground(String... as) {
        return postComment(as);
    }

    protected void onPostExecute(Boolean bool) {
        onPostResult(bool);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostResult(Boolean bool) {
        super.onPostExecute(bool);
        if (bool.booleanValue()) {
            Toast.makeText(activity, "\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
            // The count is stored as a string and must parse as a number; for example, "7" becomes
            // "8".
            int i = Integer.parseInt(activity.topic.getCmnums());
            activity.topic.setCmnums((new StringBuilder()).append("").append(i + 1).toString());
            activity.pageNo = 1;
            activity.loadComments(activity.pageNo, activity.pageSize, activity.topic.getBid(), 42);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.editBox.getWindowToken(), 0);
            activity.editBox.setText("");
            activity.editBox.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
            activity.editBox.clearFocus();
        } else {
            // Result code 4 skips the detailed error dialog, but the failure toast still appears.
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "\u8BC4\u8BBA\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
        activity.replyComment = null;
    }

    protected Boolean postComment(String... as) {
        // The argument order matters: positions 0, 4, 1 and 2 come first, then content, then 3,
        // then 5 to 7, so callers must pass at least eight strings in this layout.
        return activity.commentService.sendComment(as[0], as[4], as[1], as[2], content, as[3], activity.getApplicationContext(), as[5], as[6], as[7]);
    }
}
