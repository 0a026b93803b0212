/*
 * Deletes a topic on the server in the background. On success it removes the local copy and closes
 * the detail screen with a refresh result. deleteTopic creates the LiaobaEngine that
 * onDeleteTopicResult later reads for error details, so the background step has to run first.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.engine.LiaobaEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

class DeleteTopicTask extends AsyncTask<String, Integer, Boolean> {
    final MyTopicDetailActivity activity;
    private LiaobaEngine engine;

    DeleteTopicTask(MyTopicDetailActivity mytopicdetailactivity) {
        activity = mytopicdetailactivity;
    }

    protected Boolean doInBackground(String... as) {
        return deleteTopic(as);
    }

    protected void onPostExecute(Boolean bool) {
        onDeleteTopicResult(bool);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onDeleteTopicResult(Boolean bool) {
        super.onPostExecute(bool);
        if (bool.booleanValue()) {
            activity.deleteLocalTopic();
            activity.isRefresh = true;
            Toast.makeText(activity, "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("isRefresh", activity.isRefresh);
            // Result code 13 and the isRefresh extra carry the refresh flag back to the screen
            // that started this one.
            activity.setResult(13, intent);
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            // Code 4 suppresses the error dialog, as in the comment tasks, but the failure toast
            // still appears.
            if (engine.resultCode != 4) {
                activity.showError(activity, engine.resultCode, engine.errorCode, engine.title, engine.message);
            }
            Toast.makeText(activity, "\u5220\u9664\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
    }

    protected Boolean deleteTopic(String... as) {
        engine = new LiaobaEngine(activity.getApplicationContext());
        return engine.deleteLiaoba(as[0], activity.getApplicationContext());
    }
}
