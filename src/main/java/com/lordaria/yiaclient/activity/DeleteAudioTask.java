/*
 * Deletes one star audio on a background thread through StarAudioEngine. On the UI thread it then
 * either returns a result intent to the caller and removes the activity from ActivityStack, or
 * shows a toast and, unless the engine's resultCode is 4, the activity's error dialog. The engine
 * is kept in the activity's audioStore field so that the failure branch can read its codes.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.StarAudioEngine;
import com.lordaria.client.util.ActivityStack;

class DeleteAudioTask extends AsyncTask {
    final StarAudioDetailActivity activity;

    DeleteAudioTask(final StarAudioDetailActivity activity) {
        super();
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        // The params are cast to String[], and only params[0] is used: it is the id passed to
        // deleteStarAudio.
        return deleteAudio((String[]) params);
    }

    protected void onPostExecute(Object result) {
        showDeleteResult((Boolean) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void showDeleteResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            this.activity.deleteAudio();
            // isRefresh is set just before it is copied into the intent, so the extra is always
            // true on this path.
            this.activity.isRefresh = true;
            Intent i = new Intent();
            i.putExtra("comment_theme", true);
            i.putExtra("isRefresh", this.activity.isRefresh);
            i.putExtra("pid", this.activity.pid);
            i.putExtra("lTrends_index", this.activity.recordIndex);
            // Result code 12 carries pid and recordIndex, which tell the starting activity which
            // record to refresh.
            this.activity.setResult(12, i);
            ActivityStack.getInstance().removeActivity(
                    this.activity);
            this.activity.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
        } else {
            Toast.makeText(this.activity, "删除失败", Toast.LENGTH_SHORT).show();
            if (this.activity.audioStore.resultCode != 4) {
                this.activity.showError(this.activity, this.activity.audioStore.resultCode, this.activity.audioStore.errorCode, this.activity.audioStore.title, this.activity.audioStore.message);
            }
        }
    }

    protected Boolean deleteAudio(String... params) {
        // A new engine is created for each run and stored before the call, so the failure branch
        // reads the codes of this attempt and not of an earlier one.
        this.activity.audioStore = new StarAudioEngine(this.activity.getApplicationContext());
        return this.activity.audioStore.deleteStarAudio(params[0]);
    }
}
