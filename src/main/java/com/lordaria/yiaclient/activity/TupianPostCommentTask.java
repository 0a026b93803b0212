package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Posts a text comment, then on success reloads the current comment page and raises the count by
 * one.
 */
class TupianPostCommentTask extends AsyncTask {

    final TupianCommentActivity activity;
    final String commentText;

    TupianPostCommentTask(TupianCommentActivity activity, String commentText) {
        this.activity = activity;
        this.commentText = commentText;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postComment((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCommentPosted((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onCommentPosted(Boolean success) {
        super.onPostExecute(success);
        // Reply mode and replyComment are cleared whether the post succeeds or fails.
        activity.replyMode = false;
        if (success) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // Reloads the current page index, not page 1.
            activity.loadComments(activity.pageNo, activity.pageSize, activity.image.getImgid(), "2");
            // cmnums must parse as an integer; e.g. "5" becomes "6".
            activity.image.setCmnums("" + (Integer.parseInt(activity.image.getCmnums()) + 1));
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("请输入内容");
        } else {
            if(activity.commentService.resultCode != 4) {
                //此处直接弹出对话框
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.replyComment = null;
    }

    /**
     * Expects seven string parameters; the user id and comment text are inserted from the task and
     * activity.
     */
    protected Boolean postComment(String... params) {
        return activity.commentService.sendComment(params[0], activity.userId, params[1], params[2], commentText, params[3],
                activity.getApplicationContext(), params[4], params[5], params[6]);
    }
}
