/*
 * Maps the first three rows of a settings list in SettingActivity to SettingItemActivity, passing
 * "settype" 1, 2 or 3; other positions do nothing. Only row 0 also passes the current sixinEnabled
 * flag under "sixinstate". Row 0 also starts the screen for a result, so the reply comes back to
 * SettingActivity under request code 2.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	
	SettingItemClickListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int index, long position) {
		switch(index) {
		case 0:
			// `intent` is declared in case 0 and reassigned in later cases, which compiles because
			// all cases share the switch block's scope.
			Intent intent = new Intent(activity, SettingItemActivity.class);
			intent.putExtra("settype", 1);
			intent.putExtra("sixinstate", activity.sixinEnabled);
			Logger.info("test_sixin", "sixinstate : " + activity.sixinEnabled);
			activity.startActivityForResult(intent, 2);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 1:
			intent = new Intent(activity, SettingItemActivity.class);
			intent.putExtra("settype", 2);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 2:
			intent = new Intent(activity, SettingItemActivity.class);
			intent.putExtra("settype", 3);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		}
	}
}
