/*
 * Ends the cover list's pull indicators when the fragment's load methods or CoverLoadTask send it
 * a message code. Codes 100001 and 100002 stop load-more, and 100003 and 100004 stop refresh.
 * Codes 100002 and 100004 also show a toast when no network is available. Messages run on the
 * looper this handler was built with, and any other code is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;

class ListRefreshHandler extends Handler {
	
	final ChannelMusicFragment fragment;
	
	ListRefreshHandler(ChannelMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			fragment.coverListView.stopLoadMore();
			break;
		case 100002:
			fragment.coverListView.stopLoadMore();
			if (!NetworkUtil.isNetworkAvailable(fragment.getActivity()))
				DialogHelper.showToast(fragment.getActivity(), R.string.net_no_cool);
			break;
		case 100003:
			fragment.coverListView.stopRefresh();
			break;
		case 100004:
			fragment.coverListView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(fragment.getActivity()))
				DialogHelper.showToast(fragment.getActivity(), R.string.net_no_cool);
			break;
		default:
			break;
		}
	}
}
