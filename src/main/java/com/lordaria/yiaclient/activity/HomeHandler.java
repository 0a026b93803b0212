/*
 * Stops the HomeActorFragment's XListView pull indicators when a numeric code arrives, reading the
 * fragment's xListView and context fields directly. For codes 100002 and 100004 it also shows a
 * toast if the device is offline when the message is handled. Unknown codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class HomeHandler extends Handler {
	final HomeActorFragment host;

	HomeHandler(HomeActorFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 100001/100002 end a load-more. 100003/100004 end a refresh. The even codes also check
		// connectivity.
		case 100001:
			host.xListView.stopLoadMore();
			break;
		case 100002:
			host.xListView.stopLoadMore();
			if (!NetworkUtil.isNetworkAvailable(host.context))
				DialogHelper.showToast(host.context, R.string.net_no_cool);
			break;
		case 100003:
			host.xListView.stopRefresh();
			break;
		case 100004:
			host.xListView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(host.context))
				DialogHelper.showToast(host.context, R.string.net_no_cool);
			break;
		default:
			break;
		}
	}
}
