/*
 * Ends the list view's loading states for SendRecruitingListActivity according to the message
 * code: 100001 and 100002 stop load-more, and 100003 and 100004 stop pull-to-refresh.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class SendRecruitingListHandler extends Handler {

	final SendRecruitingListActivity activity;

	SendRecruitingListHandler(SendRecruitingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.listView.stopLoadMore();
			break;
		// Codes 100002 and 100004 also show a network toast, but only when no network is
		// available; unknown codes are ignored.
		case 100002:
			activity.listView.stopLoadMore();
			if (!NetworkUtil.isNetworkAvailable(activity))
				DialogHelper.showToast(activity, R.string.net_no_cool);
			break;
		case 100003:
			activity.listView.stopRefresh();
			break;
		case 100004:
			activity.listView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(activity))
				DialogHelper.showToast(activity, R.string.net_no_cool);
			break;
		}
	}

}
