package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Posts a comment and reloads the first page of comments on success.
 */
class WeiboCommentPostTask extends AsyncTask<String, Void, Boolean> {
    final WeiboDetailActivity activity;

    WeiboCommentPostTask(WeiboDetailActivity weibodetailactivity) {
        activity = weibodetailactivity;
    }

    @Override
    protected Boolean doInBackground(String... as) {
        return activity.commentDao.sendComment(as[0], activity.yuid, as[1], as[2], null, as[3], activity.getApplicationContext(), as[4], as[5], as[6]);
    }

    @Override
    protected void onPostExecute(Boolean boolean1) {
        showCommentPostResult(boolean1);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showCommentPostResult(Boolean boolean1) {
        super.onPostExecute(boolean1);
        // isOwnWeibo is reset before the result is checked, so it is cleared on both success and
        // failure.
        activity.isOwnWeibo = false;
        if(boolean1.booleanValue()) {
            Toast.makeText(activity, "\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
            activity.weibo.setCmnums("" + (Integer.parseInt(activity.weibo.getCmnums()) + 1));
            // The page is reset to 1, so the new comment shows up in a fresh first page.
            activity.page = 1;
            activity.loadComments(activity.page, activity.pageSize, activity.pid, 31, true);
            if(activity.getWindow().peekDecorView() != null)
                ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
            activity.commentEditBox.setText("");
            activity.commentEditBox.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
        } else {
            if(activity.commentDao.resultCode != 4)
                activity.showError(activity, activity.commentDao.resultCode, activity.commentDao.errorCode, activity.commentDao.title, activity.commentDao.message);
            Toast.makeText(activity, "\u8BC4\u8BBA\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
        // The reply target is cleared whether the post succeeded or failed.
        activity.replyComment = null;
    }
}
