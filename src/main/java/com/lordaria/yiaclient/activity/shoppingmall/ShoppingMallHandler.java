/*
 * Handles the completion codes that the load tasks post, stopping the list's loading indicator on
 * the main looper.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class ShoppingMallHandler extends Handler{

	private final ShoppingMallActivity activity;

	ShoppingMallHandler(ShoppingMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other msg.what is ignored.
		switch (msg.what) {
		// 100001 and 100002 end a load-more, 100003 and 100004 end a pull-to-refresh; the even
		// codes also warn when the network is down.
		case 100001:
	    	activity.listView.stopLoadMore();
			break;
		case 100002:
	    	activity.listView.stopLoadMore();
	    	// When the network is up, the only effect is stopping the load-more.
	    	if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
				break;
	    	}
			break;
		case 100003:
			activity.listView.stopRefresh();
			break;
		case 100004:
			activity.listView.stopRefresh();
	    	// Both load tasks post this code when a load fails.
	    	if (!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
				break;
	    	}
			break;
		}
	}
}
