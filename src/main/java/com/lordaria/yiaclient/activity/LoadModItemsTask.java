/*
 * Loads the module items from userSettings on a worker thread. On success it stores them in the
 * activity and calls applyUserSettings; a null result shows the settings error unless resultCode
 * is 4.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.ModItemBean;
import com.lordaria.client.task.NetworkAsyncTask;

import java.util.List;

class LoadModItemsTask extends NetworkAsyncTask{

	final JiugonggeSettingActivity activity;

	LoadModItemsTask(JiugonggeSettingActivity jiugonggesettingactivity) {
		super();
		activity = jiugonggesettingactivity;
	}
	
	/**
	 * The String params are not used; the items come only from userSettings.
	 */
	protected List<ModItemBean> loadModItems(String ... params)
    {
        return activity.userSettings.getModItems();
    }
    
    protected void onModItemsLoaded(List<ModItemBean> items)
    {
        if(items != null)
        {
            // modItems is assigned before applyUserSettings is called, so that call already sees
            // the new list.
            activity.modItems = items;
            activity.applyUserSettings();
        } else
        if(activity.userSettings.resultCode != 4)
            activity.showError(activity, activity.userSettings.resultCode, activity.userSettings.errorCode, activity.userSettings.title, activity.userSettings.message);
    }
    
    protected Object doInBackground(Object[] params) {
        return loadModItems((String[])params);
    }
    
    protected void onPostExecute(Object items) {
        onModItemsLoaded((List<ModItemBean>)items);
    }

}
