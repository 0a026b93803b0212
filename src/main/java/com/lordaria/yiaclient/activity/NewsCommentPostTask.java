package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

/**
 * Posts a news comment, or a reply when reply parameters are passed, and resets the input
 * afterwards.
 */
class NewsCommentPostTask extends NetworkAsyncTask<String, Integer, Boolean> {
    final NewsCommentActivity activity;
    final String replyText;

    NewsCommentPostTask(NewsCommentActivity activity, String replyText) {
        this.activity = activity;
        this.replyText = replyText;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        return postComment(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        handlePostResult(success);
    }

    protected Boolean postComment(String... params) {
        return activity
                .commentSender
                .sendComment(activity.newsId, AppConfig.currentUserId, activity.sourceType, replyText, "", "", activity.getApplicationContext(), params[0],
                        params[1], params[2]);
    }

    protected void handlePostResult(Boolean isPostSuccess) {
        super.onPostExecute(isPostSuccess);
        // Reply state is cleared whether or not the post succeeded.
        activity.isReply = false;
        if (isPostSuccess) {
            // Only a successful post refreshes the list.
            activity.onRefresh();
            DialogHelper.showToast(activity.getApplicationContext(), "评论成功");
        } else {
            DialogHelper.showToast(activity.getApplicationContext(), "评论失败");
        }
        activity.replyComment = null;
        // The input is cleared only when the decor view exists, so text typed before a post may
        // remain otherwise.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.commentInput.clearFocus();
        }
    }
}
