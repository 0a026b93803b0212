package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;


import java.util.Date;

/**
 * 删除评论任务
 */
class LiaobaDeleteCommentTask extends AsyncTask {
    private final LiaobaDetailActivity activity;

    LiaobaDeleteCommentTask(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] paramss) {
        return deleteComment((String[]) paramss);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * On success the comment count is lowered and the selected comment is removed locally, with no
     * reload from the server.
     */
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.isRefresh = true;
            activity.commentPopup.hide();
            // Throws if the stored count does not parse. The value can go below zero if it was
            // already 0.
            activity.liaobaBean.setCmnums("" + (Integer.parseInt(activity.liaobaBean.getCmnums()) - 1));
            activity.removeSelectedComment();
            activity.listView.setRefreshTime(new Date().toLocaleString());
            // 刷新評論列表
            activity.feedAdapter.notifyDataSetChanged();
        } else {
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode,
                        activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Needs at least three strings: params[0] to params[2].
     */
    protected Boolean deleteComment(String... params) {
        return activity.commentService.deleteComment(params[0], params[1], params[2],
                activity.getApplicationContext());
    }
}
