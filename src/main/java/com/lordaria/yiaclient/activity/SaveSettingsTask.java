/*
 * Sends currentSettings to userSettings.saveSets on a worker thread, then closes the settings
 * screen whatever the outcome. Both branches show a toast, remove the activity from ActivityStack
 * and apply the tran_pre transition. Only the failure branch can also show an error dialog.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.yiaclient.activity.R;

class SaveSettingsTask extends NetworkAsyncTask{

	final JiugonggeSettingActivity activity;

	SaveSettingsTask(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}
	protected Boolean saveSettings(String ... params)
    {
        return activity.userSettings.saveSets(activity.currentSettings);
    }
    
    protected void onSaveResult(Boolean result)
    {
        if(result.booleanValue())
        {
            Toast.makeText(activity, "\u4FDD\u5B58\u6210\u529F", Toast.LENGTH_SHORT).show();
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else
        {
            Toast.makeText(activity, "\u4FDD\u5B58\u5931\u8D25", Toast.LENGTH_SHORT).show();
            ActivityStack.getInstance().removeActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            // This check uses errorCode rather than resultCode, and the value 4 skips the dialog.
            if(activity.userSettings.errorCode != 4)
                activity.showError(activity, activity.userSettings.resultCode, activity.userSettings.errorCode, activity.userSettings.title, activity.userSettings.message);
        }
        // The base onPostExecute runs last, after the toast and the navigation.
        super.onPostExecute(result);
    }
    
    /**
     * Casts the untyped params to String[] and passes them to the typed method, which does not
     * read them.
     */
    protected Object doInBackground(Object[] params) {
        return saveSettings((String[])params);
    }
    
    protected void onPostExecute(Object result) {
        onSaveResult((Boolean)result);
    }

}
