/*
 * Posts a text comment or a reply in the background, then refreshes the detail screen. The text
 * comes from the constructor. sendComment expects eight strings from execute and reorders them for
 * commentService.sendComment, moving the fifth string to the second argument. handleResult resets
 * replyFlag and pendingComment in both outcomes, so the next send starts without a reply target.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 发表文字评论任务
 */
class PostCommentTask extends AsyncTask {
    private final LiaobaDetailActivity activity;
    private final String content;

    PostCommentTask(LiaobaDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected Object doInBackground(Object[] paramss) {
        return sendComment((String[]) paramss);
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
            // cmnums must hold an integer string; the displayed count is raised by one locally and
            // is not re-read from the server.
            int cmnums = Integer.parseInt(activity.liaobaBean.getCmnums()) + 1;
            activity.liaobaBean.setCmnums("" + cmnums);
            // pageIndex is reset so that the reload below starts again from the first page with
            // pageSize items.
            activity.pageIndex = 1;
            // 刷新评论列表
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaobaBean.getBid(), 42);
            // 评论成功后，清空评论内容
            activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
            activity.commentEdit.setText("");
            activity.commentEdit.setHint("请输入内容");
            activity.commentEdit.clearFocus();

        } else {
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode,
                        activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        activity.pendingComment = null;
    }

    protected Boolean sendComment(final String... params) {
        return activity.commentService.sendComment(params[0], params[4], params[1], params[2], content, params[3],
                activity.getApplicationContext(), params[5], params[6], params[7]);
    }
}
