package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Posts a text comment and refreshes the list. The parameters must hold at least seven entries.
 */
class MvPostCommentTask extends AsyncTask<String, Void, Boolean> {
    final YinyueMVCommentActivity activity;
    final String content;

    MvPostCommentTask(YinyueMVCommentActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return postComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onPosted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPosted(Boolean result) {
        super.onPostExecute(result);
        // The reply mode is cleared whether the post worked or failed.
        activity.isMine = false;

        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();

            // The count is raised locally before reloading the comments; "3" becomes "4".
            activity.mv.setCmnums(String.valueOf(Integer.parseInt(activity.mv.getCmnums()) + 1));
            activity.loadComments(activity.pageNo, activity.pageSize, activity.mv.getMvid(), activity.mv.getMd());
        } else {
            if (activity.commentHelper.resultCode != 4) {
                activity.showError(activity, activity.commentHelper.resultCode, activity.commentHelper.errorCode, activity.commentHelper.title,
                        activity.commentHelper.message);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        activity.pendingComment = null;

        // The keyboard is only hidden when the window still has a decor view, which skips it once
        // the activity is torn down.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
            activity.commentEdit.setText("");
            activity.commentEdit.setHint("请输入内容");
            activity.commentEdit.clearFocus();
        }
    }

    protected Boolean postComment(String... params) {
        return activity.commentHelper.sendComment(params[0], activity.yuid, params[1], params[2], content,
                params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
    }
}
