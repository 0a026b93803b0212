package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Uploads a recorded audio file as a comment; it needs seven string parameters.
 */
class MvPostVoiceCommentTask extends AsyncTask<String, Void, Boolean> {

    final YinyueMVCommentActivity activity;
    final File audioFile;

    MvPostVoiceCommentTask(YinyueMVCommentActivity activity, File audioFile) {
        this.activity = activity;
        this.audioFile = audioFile;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return postVoiceComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onVoicePosted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onVoicePosted(Boolean result) {
        super.onPostExecute(result);
        // The reply mode and the pending comment are reset on both success and failure.
        activity.isMine = false;

        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // Assumes cmnums is numeric; a successful post raises it by one before the list
            // reloads.
            activity.mv.setCmnums(String.valueOf(Integer.parseInt(activity.mv.getCmnums()) + 1));
            activity.commentEdit.setText("");
            activity.commentEdit.setHint("请输入内容");
            activity.loadComments(activity.pageNo, activity.pageSize, activity.mv.getMvid(), activity.mv.getMd());
        } else {
            if (activity.commentHelper.resultCode != 4) {
                activity.showError(activity, activity.commentHelper.resultCode, activity.commentHelper.errorCode, activity.commentHelper.title,
                        activity.commentHelper.message);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        activity.pendingComment = null;
    }

    protected Boolean postVoiceComment(String... params) {
        return activity.commentHelper.sendCommentWithAttachment(params[0], params[1], params[2],
                audioFile, params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
    }
}
