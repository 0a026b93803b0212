/*
 * Uploads a recorded voice comment in the background and updates the detail screen when done. The
 * audio File comes from the constructor. sendVoiceComment forwards the seven strings from execute
 * in order, inserting the file as the fourth argument of sendCommentWithAttachment. On success the
 * local comment count rises, the text field is cleared and comments reload from page 1. On failure
 * the error dialog is shown unless resultCode is 4. replyFlag and pendingComment are reset in
 * either case.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * 发送语音评论
 */
class PostVoiceCommentTask extends AsyncTask {
    private final LiaobaDetailActivity activity;
    private final File file;

    PostVoiceCommentTask(LiaobaDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    protected Object doInBackground(Object[] paramss) {
        return sendVoiceComment((String[]) paramss);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        activity.replyFlag = false;
        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // As in the text path, cmnums must parse as an integer, or Integer.parseInt throws
            // NumberFormatException.
            int cmnums = Integer.parseInt(activity.liaobaBean.getCmnums()) + 1;
            activity.liaobaBean.setCmnums("" + cmnums);
            activity.pageIndex = 1;
            // 评论成功后，清空评论内容
            activity.commentEdit.setText("");
            // The text is emptied, but unlike the text path, the keyboard is not hidden and focus
            // is kept.
            activity.commentEdit.setHint("请输入内容");
            // 刷新評論內容
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaobaBean.getBid(), 42);
        } else {
            // Error details come from commentService, which is expected to hold the state of the
            // last request.
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode,
                        activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        activity.pendingComment = null;
    }

    protected Boolean sendVoiceComment(final String... params) {
        return activity.commentService.sendCommentWithAttachment(params[0], params[1], params[2], file, params[3],
                activity.getApplicationContext(), params[4], params[5], params[6]);
    }
}
