/*
 * Turns the fragment's status codes into updates on its shared list. The data codes stop the
 * load-more spinner and the refresh codes stop the pull-to-refresh spinner. Each failure code also
 * shows a toast when the network is down.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class TabbedShoppingMallHandler extends Handler {

	/**
	 * Keeps the fragment referenced for the handler's lifetime and reads its listView and context
	 * directly.
	 */
	final TabbedShoppingMallFragment fragment;

	TabbedShoppingMallHandler(TabbedShoppingMallFragment mfragment) {
		super();
		fragment = mfragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TabbedShoppingMallFragment.NO_MORE_DATA:
			fragment.listView.stopLoadMore();
			break;
		case TabbedShoppingMallFragment.NO_MORE_DATA_FAIL:
			fragment.listView.stopLoadMore();
			if (!NetworkUtil.isNetworkAvailable(fragment.context)) {
				DialogHelper.showToast(fragment.getActivity(), R.string.net_no_cool);
			}
			break;
		case TabbedShoppingMallFragment.REFRESH:
			fragment. listView.stopRefresh();
			break;
		case TabbedShoppingMallFragment.REFRESH_FAIL:
			fragment. listView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(fragment.context))
				DialogHelper.showToast(fragment.context, R.string.net_no_cool);
			break;
		default:
			break;
		}
	}
}
