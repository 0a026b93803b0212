/*
 * Saves the sixin setting by calling AppFeedbackApi.setPersonalInfo("sixin"); the request carries
 * only that string, with no on/off value. On failure, a toast is shown and the toggle is set back
 * to the activity's sixinState. On success, sixinState is inverted, so the next failure restores
 * the new value.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.engine.AppFeedbackApi;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.DialogHelper;

class SixinSettingSaveTask extends NetworkAsyncTask<Void, Void, Boolean> {
	final SixinToggleListener listener;
	final AppFeedbackApi sixinApi;
	
	SixinSettingSaveTask(SixinToggleListener toggleListener, AppFeedbackApi api) {
		listener = toggleListener;
		sixinApi = api;
	}

	@Override
    protected Boolean doInBackground(Void... params){
        return saveSixinSetting(params);
    }
    
    protected Boolean saveSixinSetting(Void... params) {
    	return sixinApi.setPersonalInfo("sixin");
	}
    
    protected void onPostExecute(Boolean result) {
        onSixinSettingSaved(result);
    }

    protected void onSixinSettingSaved(Boolean result) {
    	SixinSettingSaveTask.super.onPostExecute(result);
    	if (!result) {
			DialogHelper.showToast(listener.activity, "设置失败");
			listener.activity.sixinToggle.setToggleState(listener.activity.sixinState);
		} else {
			listener.activity.sixinState = !listener.activity.sixinState;
		}
    }
}
