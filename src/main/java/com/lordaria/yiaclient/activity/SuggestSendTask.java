/*
 * Sends the feedback text in params[0] with a new AppFeedbackApi stored as the activity's loader,
 * so onPostExecute can read its result codes. On success, a toast is shown and the activity is
 * removed through ActivityStack with the back transition. On failure, the error dialog appears
 * unless the result code is 4, and a failure toast follows in every failure case.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.AppFeedbackApi;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.yiaclient.activity.R;

class SuggestSendTask extends NetworkAsyncTask<String, Void, Boolean> {
	final SettingSuggest activity;
	
	SuggestSendTask(SettingSuggest suggest) {
		activity = suggest;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return sendSuggestion(params);
	}
	
	protected Boolean sendSuggestion(String... params) {
		activity.loader = new AppFeedbackApi(activity.getApplicationContext());
		return activity.loader.sendFeedback(params[0]);
	}

    
    protected void onPostExecute(Boolean result){
    	if(result){
    		DialogHelper.showToast(activity.getApplicationContext(), "发送成功");
    		ActivityStack.getInstance().removeActivity(activity);
    		activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    	}else{
   			if (activity.loader.resultCode != 4) {
 				activity.showError(activity, activity.loader.resultCode, activity.loader.errorCode, activity.loader.title, activity.loader.message);
   			}
    		DialogHelper.showToast(activity.getApplicationContext(), "发送失败");
    	}
    }
}
