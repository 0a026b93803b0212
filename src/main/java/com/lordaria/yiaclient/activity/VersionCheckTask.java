/*
 * Fetches version information through the activity's loader. If isUpdateAvailable accepts it, the
 * result is stored in versionInfo and the upgrade dialog opens. Otherwise, an up-to-date message
 * is shown. A null result shows nothing at all.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.util.DialogHelper;

class VersionCheckTask extends BaseActivity.BaseAsyncTask<Void, Void, VersionInfor> {
	final SettingActivity activity;

	VersionCheckTask(SettingActivity settingActivity) {
		// This qualified super call supplies the enclosing BaseActivity instance that the inner
		// BaseAsyncTask needs.
		settingActivity.super();
		activity = settingActivity;
	}

	@Override
	protected VersionInfor doInBackground(Void... params) {
		return loadVersionInfo(params);
	}
	
	protected VersionInfor loadVersionInfo(Void... params) {
		return activity.loader.checkVersion();
	}
	
    protected void onPostExecute(VersionInfor versionInfor){
    	if(versionInfor != null){
    		if (activity.isUpdateAvailable(versionInfor)) {
            	activity.versionInfo = versionInfor;
            	activity.showUpgradeDialog();
            } else {
            	DialogHelper.showMessage(activity, "\u60a8\u5f53\u524d\u7684\u7248\u672c\u662f\u6700\u65b0\u7684");
            }
    	}
    }
}
