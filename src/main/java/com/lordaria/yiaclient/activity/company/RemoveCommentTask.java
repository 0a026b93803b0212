/*
 * Deletes a comment off the main thread, then updates the detail screen on it. On success it hides
 * the comment menu, lowers the item's comment count by one, drops the selected comment from the
 * activity's list, and refreshes the list and its refresh-time label. On failure it shows a toast,
 * plus the error dialog unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.CommentCrudEngine;

import java.util.Date;

/**
 * Removes a single comment. The three arguments are passed to CommentCrudEngine.deleteComment in
 * order.
 */
class RemoveCommentTask extends AsyncTask<String, Void, Boolean> {
    final CompanyItemDetailActivity activity;

    RemoveCommentTask(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    protected Boolean removeComment(String[] paramArrayOfString) {
        return this.activity.dataManager.deleteComment(paramArrayOfString[0], paramArrayOfString[1], paramArrayOfString[2], this.activity.getApplicationContext());
    }

    protected void onCommentRemoved(Boolean paramBoolean) {
        super.onPostExecute(paramBoolean);
        if (paramBoolean.booleanValue()) {
            this.activity.commentMenu.hide();
            // The count is a string and must parse as an integer; for example "3" becomes "2".
            this.activity.companyItem.setCmnums("" + (-1 + Integer.parseInt(this.activity.companyItem.getCmnums())));
            // The selected comment is removed before notifyDataSetChanged, so the list redraws
            // without it.
            this.activity.removeSelectedComment();
            this.activity.commentListView.setRefreshTime(new Date().toLocaleString());
            this.activity.commentAdapter.notifyDataSetChanged();
            // DeleteItemTask copies this flag into its result extras.
            this.activity.isRefresh = true;
        } else {
            if (this.activity.dataManager.resultCode != 4)
                this.activity.showError(this.activity, this.activity.dataManager.resultCode, this.activity.dataManager.errorCode, this.activity.dataManager.title, this.activity.dataManager.message);
            Toast.makeText(this.activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(String[] paramVarArgs) {
        return removeComment(paramVarArgs);
    }

    protected void onPostExecute(Boolean paramBoolean) {
        onCommentRemoved(paramBoolean);
    }
}
