/*
 * Opens one of four settings screens from a SettingActivity list by position: 0
 * JiugonggeSettingActivity, 1 SettingUserTuijianTupianActivity, 2
 * SettingUserJiugonggeTupianActivity, and 3 SettingVideoActivity. Each uses the slide-left
 * transition, and other positions do nothing. Positions 0 to 2 go through AppUtils.startActivity,
 * while 3 builds its Intent and calls startActivity directly.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.util.AppUtils;
import com.lordaria.yiaclient.activity.R;

class SettingMenuItemListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	
	SettingMenuItemListener(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position){
		case 0:
			AppUtils.startActivity(activity, JiugonggeSettingActivity.class);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 1:
			AppUtils.startActivity(activity, SettingUserTuijianTupianActivity.class);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 2:
			AppUtils.startActivity(activity, SettingUserJiugonggeTupianActivity.class);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case 3:
			Intent intent = new Intent(activity, SettingVideoActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		}
	}
}
