package com.lordaria.yiaclient.activity;

import android.view.View;

class UserCheckClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;
	UserCheckClickListener(VideoDetailActivity videoDetailActivity) {
		activity = videoDetailActivity;
	}

	@Override
	public void onClick(View v) {
		// 点分享时用户信息还没加载，先加载再分享
		if (activity.userInfo == null) {
			// sharePending marks a share waiting on user info. The share runs once loading
			// finishes.
			activity.sharePending = true;
			activity.loadUserInfo();
		} else {
			activity.shareVideo();
		}
	}
	
	

}
