package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

/**
 * Message handler for the ApplyActivity
 * 
 */
class ApplyMessageHandler extends Handler {
	
	/**
	 * A reference to the parent Activity
	 */
	final ApplyActivity activity;
	
	/**
	 * Constructor for setting the parent Activity.
	 * 
	 * @param activity The parent Activity.
	 */
	ApplyMessageHandler(ApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// 100001 and 100002 end a load-more, and 100003 and 100004 end a refresh; the even codes
		// also show a toast when the network is gone.
		switch (message.what) {
		// Load-more success: only the footer indicator is stopped.
		case 100001:
			activity.listView.stopLoadMore();
			break;
		case 100002:
			activity.listView.stopLoadMore();
			if (!NetworkUtil
					.isNetworkAvailable(activity)) {
				DialogHelper
						.showToast(
								activity,
								R.string.net_no_cool);
			}
			break;
		// Refresh success: only the refresh indicator is stopped.
		case 100003:
			activity.listView.stopRefresh();
			break;
		case 100004:
			activity.listView.stopRefresh();
			if (!NetworkUtil
					.isNetworkAvailable(activity)) {
				DialogHelper
						.showToast(
								activity,
								R.string.net_no_cool);
			}
			break;
		}
	}

}
