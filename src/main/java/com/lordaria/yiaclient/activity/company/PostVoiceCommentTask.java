/*
 * Posts a recorded voice comment through dataManager.sendCommentWithAttachment, using the audio
 * file given at construction and seven strings. Its result handling follows the text comment task,
 * except that it does not hide the keyboard and it clears the box before the reload.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class PostVoiceCommentTask extends AsyncTask<String, Void, Boolean> {
    final File audioFile;
    final CompanyItemDetailActivity activity;

    PostVoiceCommentTask(CompanyItemDetailActivity paramCompanyItemDetailActivity, File paramFile) {
        this.activity = paramCompanyItemDetailActivity;
        this.audioFile = paramFile;
    }

    protected Boolean postVoiceComment(String[] paramArrayOfString) {
        // The file sits between the third and fourth strings; unlike the text path, ownerUid is
        // not added here.
        return this.activity.dataManager.sendCommentWithAttachment(paramArrayOfString[0], paramArrayOfString[1], paramArrayOfString[2], this.audioFile, paramArrayOfString[3], this.activity.getApplicationContext(), paramArrayOfString[4], paramArrayOfString[5], paramArrayOfString[6]);
    }

    protected void onVoiceCommentPosted(Boolean paramBoolean) {
        super.onPostExecute(paramBoolean);
        this.activity.replyMode = false;
        if (paramBoolean.booleanValue()) {
            Toast.makeText(this.activity, "评论成功", Toast.LENGTH_SHORT).show();
            // The string count goes up by one, for example "0" to "1", before comments reload from
            // page 1.
            this.activity.companyItem.setCmnums("" + (1 + Integer.parseInt(this.activity.companyItem.getCmnums())));
            this.activity.commentEditBox.setText("");
            this.activity.commentEditBox.setHint("请输入内容");
            this.activity.pageIndex = 1;
            this.activity.loadComments(this.activity.pageIndex, this.activity.pageSize, this.activity.itemId, 61, true);
        } else {
            if (this.activity.dataManager.resultCode != 4)
                this.activity.showError(this.activity, this.activity.dataManager.resultCode, this.activity.dataManager.errorCode, this.activity.dataManager.title, this.activity.dataManager.message);
            Toast.makeText(this.activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        // The reply target is forgotten whether or not the upload worked.
        this.activity.replyToComment = null;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean doInBackground(String[] paramVarArgs) {
        return postVoiceComment(paramVarArgs);
    }

    protected void onPostExecute(Boolean paramBoolean) {
        onVoiceCommentPosted(paramBoolean);
    }
}
