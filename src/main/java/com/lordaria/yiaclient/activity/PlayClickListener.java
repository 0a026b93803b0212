/*
 * Opens the video's play page in a landscape web view, chosen by the device's API level. It passes
 * the detail activity's detailUrl under the "PLAY_URL" key.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.AppUtils;

/**
 * 播放按钮的点击事件，按系统版本选择不同的播放页。
 * 
 */
class PlayClickListener implements View.OnClickListener {


	final VideoDetailActivity activity;
	PlayClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The version is read on every click. For example, API 19 takes the first branch and API
		// 15 takes the last.
		int version = AppUtils.getSdkVersion();
		// API 17 及以上
		if (version > 16) {
			AppUtils.startActivityWithSerializable(activity,WebViewFor18ActivityLandscape.class, activity.detailUrl, "PLAY_URL");
		} else if (version == 16) { // API 16
			AppUtils.startActivityWithSerializable(activity,WebViewFor16ActivityLandscape.class, activity.detailUrl, "PLAY_URL");
		} else { // 更低版本
			AppUtils.startActivityWithSerializable(activity,WebViewActivityLandscape.class, activity.detailUrl, "PLAY_URL");
		}
	}


}
