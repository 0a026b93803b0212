/*
 * Deletes a post off the UI thread by calling weiboEngine.deleteWeibo with the first execute
 * argument as its id. On success it removes the local copy, hands a result back and leaves the
 * screen through ActivityStack. On failure it shows a toast and, for most result codes, an error
 * dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.util.ActivityStack;

class WeiboDeleteTask extends AsyncTask<String, Void, Boolean> {
   final WeiboDetailActivity activity;

   WeiboDeleteTask(WeiboDetailActivity weibodetailactivity) {
       activity = weibodetailactivity;
   }

   @Override
   protected Boolean doInBackground(String... as) {
       return activity.weiboEngine.deleteWeibo(as[0]);
   }

   @Override
   protected void onPostExecute(Boolean boolean1) {
       // Delegates to showDeleteResult, which makes the super.onPostExecute call itself.
       showDeleteResult(boolean1);
   }

   @Override
   protected void onPreExecute() {
       super.onPreExecute();
   }

   protected void showDeleteResult(Boolean boolean1) {
       super.onPostExecute(boolean1);
       if(boolean1.booleanValue()) {
           activity.deleteWeiboFromDb();
           activity.isRefresh = true;
           Intent intent = new Intent();
           intent.putExtra("comment_theme", true);
           intent.putExtra("isRefresh", activity.isRefresh);
           intent.putExtra("pid", activity.pid);
           intent.putExtra("lTrends_index", activity.trendsIndex);
           // Result code 11 carries the refresh flag, the pid and the trends index back to
           // whichever activity started this one.
           activity.setResult(11, intent);
           ActivityStack.getInstance().removeActivity(activity);
           activity.overridePendingTransition(com.lordaria.yiaclient.activity.R.anim.tran_pre_in, com.lordaria.yiaclient.activity.R.anim.tran_pre_out);
       } else {
           // The Chinese toast is passed as an escaped string literal.
           Toast.makeText(activity, "\u5220\u9664\u5931\u8D25", Toast.LENGTH_SHORT).show();
           // Result code 4 suppresses the error dialog; any other code shows the engine's error
           // code, title and message.
           if(activity.weiboEngine.resultCode != 4)
               activity.showError(activity, activity.weiboEngine.resultCode, activity.weiboEngine.errorCode, activity.weiboEngine.title, activity.weiboEngine.message);
       }
   }
}
