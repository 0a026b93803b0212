/*
 * Dispatches taps on a SettingActivity menu list by position. Position 0 opens SettingSuggest, 1
 * clears caches, 2 runs the version check, 3 opens AboutMeActivity, and 4 opens WebClauseActivity
 * with a page address under the key "messUrl". Other positions do nothing. Every screen that opens
 * uses the slide-left transition.
 */
package com.lordaria.yiaclient.activity;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.cache.CacheCleaner;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

class SettingMenuActionListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	
	SettingMenuActionListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch(position) {
		case 0:
			AppUtils.startActivity(activity, SettingSuggest.class);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 1:
			// clear image caches, then the cache directory or the app's private files
			ImageLoader.getInstance().clearDiscCache();
			CacheCleaner cacheCleaner = new CacheCleaner();
			cacheCleaner.clear();
			// The private-files branch runs only when no "1A" folder exists at the external
			// storage root. When that folder is present, only it is deleted and the app's own
			// files are kept.
			if(new File(Environment.getExternalStorageDirectory(), "/1A").exists()) {
				File cacheDir = new File(Environment.getExternalStorageDirectory(), "/1A");
				activity.deleteFileOrDir(cacheDir);
			} else {
				String[] fileNames = activity.appContext.fileList();
				for (int i = 0; i < fileNames.length; i++) {
					activity.appContext.deleteFile(fileNames[i]);
				}
			}
			// The confirmation is shown once the deletes return, whatever each individual delete
			// reported.
			DialogHelper.showMessage(activity, "\u5df2\u6e05\u9664");
			break;
		case 2:
			activity.checkNewVersion();
			break;
		case 3:
			AppUtils.startActivity(activity, AboutMeActivity.class);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 4:
			AppUtils.startActivityWithSerializable(activity, WebClauseActivity.class, "http://docs.example/Apps/disclaimer", "messUrl");
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		}
	}
}
