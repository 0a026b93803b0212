/*
 * Ends the invitation list's loading states by message code. 100001 and 100002 stop load-more, and
 * 100003 and 100004 stop refresh. 100002 and 100004 also toast when no network is available, and
 * other codes are ignored.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class ListMessageHandler extends Handler {

	final SendInvitationLetterListActivity activity;

	ListMessageHandler(SendInvitationLetterListActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.invitationListView.stopLoadMore();// 恢复状态
			break;
		case 100002:
			activity.invitationListView.stopLoadMore();// 恢复状态
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		case 100003:
			activity.invitationListView.stopRefresh();
			break;
		case 100004:
			activity.invitationListView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		}
	}
}
