package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.engine.HomeEngine;

/**
 * 加载用户信息异步任务，如果正在加载的时候要分享，会
 * 被趁热打铁一鼓作气完成。
 */
class VideoUserInfoLoadTask extends AsyncTask<String, Void, UserInfoBean> {
	final VideoDetailActivity activity;
	VideoUserInfoLoadTask(VideoDetailActivity activity2) {
		activity = activity2;
	}

	@Override
	protected UserInfoBean doInBackground(String... params) {
		return loadUserInfo(params);
	}

	@Override
	protected void onPostExecute(UserInfoBean result) {
		showUserInfo(result);
	}

	@Override
	protected void onPreExecute() {}

	protected void showUserInfo(UserInfoBean result) {
		super.onPostExecute(result);
		// A pending share runs whether or not the user info loaded.
		if (activity.sharePending) {
			activity.sharePending = false;
			activity.shareVideo();
		}
		if (result == null) {
			if (activity.dataService.resultCode != 4) {
				activity.showError(activity, activity.dataService.resultCode, activity.dataService.errorCode, activity.dataService.title, activity.dataService.message);
			}
		}
	}

	protected UserInfoBean loadUserInfo(String... params) {
		// A new dataService is made on each run, and the error details are read from that
		// instance.
		activity.dataService = new HomeEngine(activity.getApplicationContext());
		// userInfo is assigned on the background thread, before onPostExecute runs.
		activity.userInfo = activity.dataService.getHomeInfo(activity.userId);
		return activity.userInfo;
	}

}
