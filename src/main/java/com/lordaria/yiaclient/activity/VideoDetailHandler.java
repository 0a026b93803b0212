/*
 * Dispatches messages from the video detail page by their what code. 103 starts a share. 100001
 * and 100002 end a comment "load more", after success and failure. 100003 and 100004 end a comment
 * refresh in the same way. Any other code is ignored because the switch has no default.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

/**
 * 
 * 处理分享、评论列表刷新和加载更多的消息
 * 
 */
class VideoDetailHandler extends Handler {
	final VideoDetailActivity activity;
	VideoDetailHandler(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 分享：用户信息未加载时先加载，否则直接分享
		case 103:
			// peekDecorView returns null before the window's view exists. In that case there is no
			// keyboard to hide, and commentEditText may have no window token.
			if (activity.getWindow().peekDecorView() != null) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(), 0); // 强制隐藏键盘
			}
			if (activity.userInfo == null) {
				// sharePending marks a share waiting on user info. The user info task clears it and
				// shares when it finishes.
				activity.sharePending = true;
				activity.loadUserInfo();
			} else {
				activity.shareVideo();
			}
			// After a share starts, the comment list is set to not clickable.
			activity.commentListView.setClickable(false);
			break;
		// 评论加载更多成功
		case 100001:
			activity.commentListView.stopLoadMore();
			break;
		// 评论加载更多失败
		case 100002:
			activity.commentListView.stopLoadMore();
			// A failed load shows the no-network toast only when the network is down. Failures for
			// other reasons only stop the footer spinner.
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		// 评论刷新成功
		case 100003:
			activity.commentListView.stopRefresh();
			break;
		// 评论刷新失败
		case 100004:
			activity.commentListView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		}
	}
}
