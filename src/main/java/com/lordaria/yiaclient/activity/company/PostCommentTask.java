/*
 * Posts a text comment through the activity's dataManager on a worker thread, then updates the
 * screen on the main thread. On success it raises the item's comment count, reloads page 1 of
 * comments, hides the keyboard and clears the box. On both outcomes it leaves reply mode and
 * forgets the comment being replied to.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class PostCommentTask extends AsyncTask<String, Void, Boolean> {
    final CompanyItemDetailActivity activity;

    PostCommentTask(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;

    }

    protected Boolean postComment(String[] paramArrayOfString) {
        // The seven strings go to sendComment in order, with ownerUid inserted after the first and
        // a null between the third and fourth. Callers must pass at least seven or the array read
        // throws.
        return this.activity.dataManager.sendComment(paramArrayOfString[0], this.activity.ownerUid, paramArrayOfString[1], paramArrayOfString[2], null, paramArrayOfString[3], this.activity.getApplicationContext(), paramArrayOfString[4], paramArrayOfString[5], paramArrayOfString[6]);
    }

    protected void onCommentPosted(Boolean paramBoolean) {
        super.onPostExecute(paramBoolean);
        // Reply mode ends before the result is checked, so a failed reply has to be started again.
        this.activity.replyMode = false;
        if (paramBoolean.booleanValue()) {
            Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT).show();
            // The count is stored as a string and must parse as an integer; for example "5"
            // becomes "6".
            this.activity.companyItem.setCmnums("" + (1 + Integer.parseInt(this.activity.companyItem.getCmnums())));
            // pageIndex is reset before loadComments reads it, so the reload starts from the first
            // page.
            this.activity.pageIndex = 1;
            this.activity.loadComments(this.activity.pageIndex, this.activity.pageSize, this.activity.itemId, 61, true);
            if (this.activity.getWindow().peekDecorView() != null) {
                InputMethodManager localInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                localInputMethodManager.hideSoftInputFromWindow(this.activity.commentEditBox.getWindowToken(), 0);
            }
            this.activity.commentEditBox.setText("");
            this.activity.commentEditBox.setHint("请输入内容");
        } else {
            if (this.activity.dataManager.resultCode != 4)
                this.activity.showError(this.activity, this.activity.dataManager.resultCode, this.activity.dataManager.errorCode, this.activity.dataManager.title, this.activity.dataManager.message);
            Toast.makeText(this.activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        // Cleared on both paths, after the result is handled.
        this.activity.replyToComment = null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(String[] paramVarArgs) {
        return postComment(paramVarArgs);
    }

    protected void onPostExecute(Boolean paramBoolean) {
        onCommentPosted(paramBoolean);
    }
}
