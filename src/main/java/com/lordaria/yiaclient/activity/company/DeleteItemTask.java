/*
 * Deletes one item through the activity's itemEngine off the main thread, with the item id as the
 * only argument. On success it sets result code 44 with extras naming the item and its trends
 * index, then removes the activity from ActivityStack. On failure it shows a toast and, unless the
 * engine's resultCode is 4, the engine's error details.
 */
package com.lordaria.yiaclient.activity.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

class DeleteItemTask extends AsyncTask<String, Void, Boolean> {
    final CompanyItemDetailActivity activity;

    DeleteItemTask(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
    }

    protected Boolean deleteItem(String[] paramArrayOfString) {
        return this.activity.itemEngine.deleteItem(paramArrayOfString[0]);
    }

    protected void onDeleteResult(Boolean paramBoolean) {
        super.onPostExecute(paramBoolean);
        if (paramBoolean.booleanValue()) {
            // isRefresh is set before it is copied into the extras, so a successful delete always
            // reports true.
            this.activity.isRefresh = true;
            Intent localIntent = new Intent();
            localIntent.putExtra("comment_theme", true);
            localIntent.putExtra("isRefresh", this.activity.isRefresh);
            localIntent.putExtra("pid", this.activity.itemId);
            localIntent.putExtra("lTrends_index", this.activity.trendsIndex);
            this.activity.setResult(44, localIntent);
            ActivityStack.getInstance().removeActivity(this.activity);
            this.activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            Toast.makeText(this.activity, "删除失败", Toast.LENGTH_SHORT).show();
            // resultCode 4 is the one engine result that gets no error dialog, only the toast.
            if (this.activity.itemEngine.resultCode != 4)
                this.activity.showError(this.activity, this.activity.itemEngine.resultCode, this.activity.itemEngine.errorCode, this.activity.itemEngine.title, this.activity.itemEngine.message);
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on a worker thread; onPostExecute then forwards the result to onDeleteResult on the
     * main thread.
     */
    protected Boolean doInBackground(String[] paramVarArgs) {
        return deleteItem(paramVarArgs);
    }

    protected void onPostExecute(Boolean paramBoolean) {
        onDeleteResult(paramBoolean);
    }
}
