/*
 * Posts a comment with a file attachment through the activity's commentService and updates the
 * comment screen with the result. Success raises the image's comment count, clears the input box
 * and reloads comments. Failure shows the service error unless resultCode is 4, then a failure
 * toast. Both paths turn reply mode off and clear replyComment.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class PostCommentWithFileTask extends AsyncTask {

    final TupianCommentActivity activity;
    final File file;

    PostCommentWithFileTask(TupianCommentActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postCommentWithFile((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCommentPosted((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onCommentPosted(Boolean commentStatus) {
        super.onPostExecute(commentStatus);
        activity.replyMode = false;
        if (commentStatus) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // cmnums is stored as a string, so it is parsed, incremented and written back; for
            // example "7" becomes "8".
            activity.image.setCmnums("" + (Integer.parseInt(activity.image.getCmnums()) + 1));
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("请输入内容");
            activity.loadComments(activity.pageNo, activity.pageSize, activity.image.getImgid(), "2");
        } else {
            if(activity.commentService.resultCode != 4) {
                //此处直接弹出对话框
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        activity.replyComment = null;
    }

    protected Boolean postCommentWithFile(String... params) {
        // Seven string params are needed: indexes 0 to 2 go before the file, index 3 after it, and
        // indexes 4 to 6 after the context.
        return activity.commentService.sendCommentWithAttachment(params[0], params[1], params[2], file, params[3],
                activity.getApplicationContext(), params[4], params[5], params[6]);
    }
}
