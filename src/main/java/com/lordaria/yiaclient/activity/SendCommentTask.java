/*
 * Posts a comment for MusicCommentActivity off the UI thread, then resets the reply state and the
 * input field. The text comes from the constructor, while the three execute parameters are
 * appended after fixed activity fields in the sendComment call.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

class SendCommentTask extends NetworkAsyncTask {

    final MusicCommentActivity activity;
    final String text;

    SendCommentTask(MusicCommentActivity a, String t) {
        activity = a;
        text = t;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postComment((String) params[0], (String) params[1], (String) params[2]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePostResult((Boolean) result);
    }

    /**
     * Passes musicId, ownerUid, commentType, the text, two empty strings and the application
     * context, followed by params[0] to params[2]. execute therefore needs at least three String
     * arguments.
     */
    protected Boolean postComment(String... params) {
        return activity.commentLoader.sendComment(activity.musicId,
                activity.ownerUid, activity.commentType,
                text, "", "", activity.getApplicationContext(),
                params[0], params[1], params[2]);
    }

    protected void handlePostResult(Boolean result) {
        super.onPostExecute(result);

        // Reply mode and replyComment are cleared whatever the outcome, so a failed reply does not
        // stay aimed at the old comment.
        activity.isReplyMode = false;

        // Success refreshes the list through onRefresh and shows a toast. Failure shows the error
        // dialog unless resultCode is 4, then a failure toast either way. A null result throws on
        // unboxing.
        if (result.booleanValue()) {
            activity.onRefresh();
            DialogHelper.showToast(activity.getApplicationContext(), "评论成功");
        } else {
            if (activity.commentLoader.resultCode != 4) {
                activity.showError(activity,
                        activity.commentLoader.resultCode,
                        activity.commentLoader.errorCode,
                        activity.commentLoader.title,
                        activity.commentLoader.message);
            }
            DialogHelper.showToast(activity.getApplicationContext(), "评论失败");
        }
        activity.replyComment = null;
        // 隐藏软键盘
        View view = activity.getWindow().peekDecorView();
        // Hiding the keyboard, clearing the text and releasing focus all happen only when the
        // window has a decor view; otherwise the typed text stays.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    activity.inputEdit.getWindowToken(), 0);

            // 清除编辑框的内容
            activity.inputEdit.setText("");
            activity.inputEdit.setHint("请输入内容");
            // 释放焦点
            activity.inputEdit.clearFocus();
        }
    }

}
