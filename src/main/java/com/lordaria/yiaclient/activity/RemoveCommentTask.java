/*
 * Deletes one comment in the background through the activity's commentHelper and updates the MV
 * comment screen with the outcome. On success it hides the delete popup and lowers the MV's
 * comment count by one. It then drops the comment from the activity's list and refreshes the
 * adapter, showing the empty layout once no comments remain. On failure it shows the helper's
 * error unless resultCode is 4, then a toast.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;


import java.util.Date;

class RemoveCommentTask extends AsyncTask<String, Void, Boolean> {

    final YinyueMVCommentActivity activity;

    RemoveCommentTask(YinyueMVCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return removeComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onRemoved(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onRemoved(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.deletePopup.hide();
            // cmnums is stored as a string, so it is parsed, decremented and written back; "5"
            // becomes "4". A value that is not a number throws NumberFormatException.
            activity.mv.setCmnums(String.valueOf(Integer.parseInt(activity.mv.getCmnums()) - 1));
            activity.removeComment();
            activity.commentAdapter.notifyDataSetChanged();
            activity.commentListView.setRefreshTime(new Date().toLocaleString());
            // This check runs after activity.removeComment, so deleting the last comment leaves
            // the size at 0 and shows the empty layout.
            if (activity.commentAdapter.getComments().size() == 0) {
                activity.noCommentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.commentHelper.resultCode != 4) {
                activity.showError(activity, activity.commentHelper.resultCode, activity.commentHelper.errorCode, activity.commentHelper.title, activity
                        .commentHelper.message);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean removeComment(String... params) {
        // Needs at least three execute arguments, which are passed to deleteComment in order; with
        // fewer, the array access throws ArrayIndexOutOfBoundsException.
        return activity.commentHelper.deleteComment(params[0], params[1], params[2],
                activity.getApplicationContext());
    }
}
