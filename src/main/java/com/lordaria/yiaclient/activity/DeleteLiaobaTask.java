/*
 * Deletes one item on the server in the background, then updates the detail screen. deleteLiaoba
 * runs on the worker thread with the bid as its first argument. It keeps its LiaobaEngine in a
 * field so that handleResult can read the engine's error fields on the UI thread. On success the
 * local copy is removed, and result code 13 with an isRefresh extra is set for the caller.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.util.ActivityStack;

/**
 * 删除连接者任务
 */
class DeleteLiaobaTask extends AsyncTask {
    private final LiaobaDetailActivity activity;
    /**
     * Null until doInBackground runs; handleResult checks for that before reading error fields.
     */
    private LiaobaEngine engine;

    DeleteLiaobaTask(LiaobaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] paramss) {
        return deleteLiaoba((String[]) paramss);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.deleteLocalLiaoba();
            activity.isRefresh = true;
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("isRefresh", activity.isRefresh);
            activity.setResult(13, intent);
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            // A resultCode of 4 skips the error dialog, so only the failure toast is shown.
            if (engine != null && engine.resultCode != 4) {
                activity.showError(activity, engine.resultCode, engine.errorCode,
                        engine.title, engine.message);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }

    }

    protected Boolean deleteLiaoba(String... params) {
        engine = new LiaobaEngine(activity.getApplicationContext());
        return engine.deleteLiaoba(params[0],
                activity.getApplicationContext());
    }
}
