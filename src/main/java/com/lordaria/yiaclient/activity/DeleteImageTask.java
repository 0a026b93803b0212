/*
 * Deletes the comment screen's current image on a background thread and reports the outcome on the
 * UI thread. On success it marks the activity modified, sets result code 16 with the trend index,
 * refresh flag and pid, and removes the activity from the stack. On failure it shows a toast and,
 * unless the engine's resultCode is 4, an error dialog built from the engine's fields.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class DeleteImageTask extends NetworkAsyncTask {

    final TupianCommentDeleteImageListener parent;

    DeleteImageTask(TupianCommentDeleteImageListener p) {
        parent = p;
    }

    @Override
    protected Object doInBackground(Object[] paramVarArgs) {
        return deleteImage((Void[]) paramVarArgs);
    }

    @Override
    protected void onPostExecute(Object result) {
        onImageDeleted((Boolean) result);
    }

    protected Boolean deleteImage(Void... params) {
        // A fresh engine is stored on the activity so that onImageDeleted can read its resultCode,
        // errorCode, title and message after a failed delete.
        parent.activity.imageEngine = new ImageEngine(parent.activity.getApplicationContext());
        return parent.activity.imageEngine.deleteImage(parent.activity.image.getImgid());
    }

    protected void onImageDeleted(Boolean isDelete) {
        if (isDelete) {
            // modified is set before it is copied into isRefresh, so the caller gets true for
            // isRefresh whenever the delete succeeds.
            parent.activity.modified = true;
            Intent mIntent = new Intent();
            mIntent.putExtra("comment_theme", true);
            mIntent.putExtra("lTrends_index", parent.activity.trendsIndex);
            mIntent.putExtra("isRefresh", parent.activity.modified);
            mIntent.putExtra("pid", parent.activity.imageId);
            parent.activity.setResult(16, mIntent);
            ActivityStack.getInstance().removeActivity(parent.activity);
            parent.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            DialogHelper.showToast(parent.activity.getApplicationContext(), "删除失败");
            if(parent.activity.imageEngine.resultCode != 4) {
                //此处直接弹出对话框
                parent.activity.showError(parent.activity, parent.activity.imageEngine.resultCode, parent.activity.imageEngine.errorCode, parent.activity.imageEngine.title, parent.activity.imageEngine.message);
            }
        }
    }
}
