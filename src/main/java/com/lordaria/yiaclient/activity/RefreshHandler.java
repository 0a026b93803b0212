/*
 * Ends the fragment's pull indicators on the handler's thread. Codes 100001 and 100002 stop
 * load-more, and 100003 and 100004 stop refresh. The second code of each pair also shows a toast
 * when the network is unavailable. Any other code, including 100005 and 100006 from CityLoadTask,
 * reaches the default branch and does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final CompanyHomeFragment fragment;

	RefreshHandler(CompanyHomeFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			fragment.listView.stopLoadMore();
			break;
		case 100002:
			fragment.listView.stopLoadMore();
			if (!com.lordaria.client.util.NetworkUtil.isNetworkAvailable(fragment.context)) {
				com.lordaria.client.util.DialogHelper.showToast(fragment.context, R.string.net_no_cool);
			}
			break;
		case 100003:
			fragment.listView.stopRefresh();
			break;
		case 100004:
			fragment.listView.stopRefresh();
			if (!com.lordaria.client.util.NetworkUtil.isNetworkAvailable(fragment.context)) {
				com.lordaria.client.util.DialogHelper.showToast(fragment.context, R.string.net_no_cool);
			}
			break;
		default:
			break;
		}
	}
}
