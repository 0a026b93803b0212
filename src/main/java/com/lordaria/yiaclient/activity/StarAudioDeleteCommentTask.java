package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.CommentCrudEngine;

import java.util.Date;

class StarAudioDeleteCommentTask extends AsyncTask {
    final StarAudioDetailActivity activity;

    StarAudioDeleteCommentTask(final StarAudioDetailActivity activity) {
        super();
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        return this.deleteComment(((String[]) params));
    }

    protected void onPostExecute(Object result) {
        this.showDeleteResult(((Boolean) result));
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showDeleteResult(Boolean success) {
        super.onPostExecute(success);
        if (success.booleanValue()) {
            this.activity.deleteView.hide();
            // The comment count is stored as a string, so it is parsed and lowered by one; "5"
            // becomes "4". A value that is not a number throws NumberFormatException.
            this.activity.starAudio.setCmnums("" + (Integer.parseInt(this.activity.starAudio.getCmnums()) - 1));
            this.activity.removeComment();
            this.activity.listView.setRefreshTime(new Date().toLocaleString());
            // The list is refreshed after removeComment, so the deleted row goes away.
            this.activity.listAdapter.notifyDataSetChanged();
            this.activity.isRefresh = true;
        } else {
            if (this.activity.commentService.resultCode != 4) {
                this.activity.showError(this.activity, this.activity.commentService.resultCode, this.activity.commentService.errorCode, this.activity.commentService.title, this.activity.commentService.message);
            }
            Toast.makeText(this.activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteComment(String... params) {
        this.activity.commentService = new CommentCrudEngine(this.activity.getApplicationContext());
        // The three parameters are passed in order to deleteComment along with the application
        // context.
        return this.activity.commentService.deleteComment(params[0], params[1], params[2],
                this.activity.getApplicationContext());
    }
}
