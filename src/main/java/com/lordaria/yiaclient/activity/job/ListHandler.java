/*
 * Handles messages on the owning fragment's job list. Success codes 100001 and 100003 stop the
 * load-more footer or the refresh header. The other two codes stop the same indicator and show a
 * no-network toast only when the network is down. Every case reads owner.jobListView and
 * owner.context, so messages must arrive only after the fragment's onActivityCreated has set them.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class ListHandler extends Handler {

	/**
	 * Held strongly for the handler's lifetime, so any message still queued keeps the fragment
	 * reachable.
	 */
	private final RecruitingHomeFragment owner;
	
    /**
     * The handler binds to the Looper of the thread that constructs it, which is the thread that
     * creates the fragment, because it is built in a field initializer.
     */
    ListHandler(RecruitingHomeFragment recruitingHomeFragment) {
		owner=recruitingHomeFragment;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 100001:// 加载成功
            	owner.jobListView.stopLoadMore();
                break;
            case 100002:
            	owner.jobListView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(owner.context)) {
                    DialogHelper.showToast(owner.context,R.string.net_no_cool);
                }
                break;

            case 100003:// 刷新成功
            	owner.jobListView.stopRefresh();
                break;
            // Like 100002 but for refresh; after the toast check it falls into default, which only
            // breaks.
            case 100004:
            	owner.jobListView.stopRefresh();
            	if(!NetworkUtil.isNetworkAvailable(owner.context)) {
            		DialogHelper.showToast(owner.context,R.string.net_no_cool);
            	}

		default:
			break;
        }
    }

}
