package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DialogHelper;

import java.util.Calendar;

/**
 * Item of the arc publish menu, by index in the order of the menu's drawables: 0 text, 1 voice,
 * 2 route. Publishing needs a session; without one the login prompt shows.
 */
class PublishClickListener implements View.OnClickListener {

	final ClientHomeActivity activity;
	final int index;

	PublishClickListener(ClientHomeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (!AppConfig.isSignedIn) {
			DialogHelper.showLoginPrompt(activity, LoginActivity.class);
			return;
		}
		if (index == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("activity_type", 41);
			bundle.putString("yuid", AppConfig.currentUserId);
			Intent intent = new Intent(activity, SendTextImageActivity.class);
			intent.putExtra("BUNDLE", bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (index == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("activity_type", 2);
			bundle.putString("yuid", AppConfig.currentUserId);
			Intent intent = new Intent(activity, SendAudioImageActivity.class);
			intent.putExtra("BUNDLE", bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (index == 2) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("addTime", Calendar.getInstance());
			bundle.putSerializable("userBean", AppConfig.cachedUserInfo);
			bundle.putString("yuid", AppConfig.currentUserId);
			bundle.putInt("flag", 1);
			Intent intent = new Intent(activity, AddRouteActivity.class);
			intent.putExtra("bundle", bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
		}
	}
}
