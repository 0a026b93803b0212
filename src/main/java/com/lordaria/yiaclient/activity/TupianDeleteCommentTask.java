package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.CommentCrudEngine;

/**
 * Deletes a comment and, on success, removes it from the list and lowers the image's comment count
 * by one.
 */
class TupianDeleteCommentTask extends AsyncTask {

    final TupianCommentActivity activity;

    TupianDeleteCommentTask(TupianCommentActivity tca) {
        activity = tca;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteComment((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCommentDeleted((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onCommentDeleted(Boolean success) {
        super.onPostExecute(success);

        // Unboxing throws if deleteComment returned null.
        if (success) {
            activity.operationView.hide();
            // cmnums must parse as an integer or this throws; e.g. "5" becomes "4".
            activity.image.setCmnums("" + (Integer.parseInt(activity.image.getCmnums()) - 1));
            activity.removeSelectedComment();
            activity.adapter.notifyDataSetChanged();
        } else {
            // A resultCode of 4 shows no dialog, only the failure toast.
            if(activity.commentService.resultCode != 4) {
                //此处直接弹出对话框
                activity.showError(activity, activity.commentService.resultCode, activity.commentService.errorCode, activity.commentService.title, activity.commentService.message);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteComment(String... params) {
        CommentCrudEngine preferenceStore = activity.commentService;
        return preferenceStore.deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
    }
}
