/*
 * Deletes a comment for CommentMenuActivity in the background and records the outcome in
 * activity.deleted, which FinishAfterAnimationListener returns to the caller as the "state" extra.
 * On failure it shows the service's error and a toast.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.NetworkAsyncTask;

class DeleteCommentTask extends NetworkAsyncTask<Void, Void, Boolean> {

    final CommentMenuActivity activity;

    DeleteCommentTask(CommentMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return deleteComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDeleteResult(result);
    }

    /**
     * Sends the commented item's id, its module type and the comment id to the service; the Boolean it returns
     * decides the result handling.
     */
    protected Boolean deleteComment(Void... params) {
        return activity.commentService.deleteComment(activity.commentPid, activity.moduleType, activity.commentId,
                activity.getApplicationContext());
    }

    protected void onDeleteResult(Boolean result) {
        super.onPostExecute(result);
        // result is unboxed, so the service must not return null, or this throws a
        // NullPointerException.
        if (result) {
            activity.deleted = true;
        } else {
            activity.deleted = false;
            // Result code 4 skips the error dialog but still shows the toast.
            if (activity.commentService.resultCode != 4) {
                activity.showError(activity, activity.commentService.resultCode,
                        activity.commentService.errorCode, activity.commentService.title,
                        activity.commentService.message);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
        // Runs after either outcome, so the menu animates whether or not the delete worked.
        activity.animateMenu(activity.rootLayout, activity.menuLayout, 1);
    }

}
