/*
 * Ends the pull list's load-more or refresh animation on messages sent by LoadBaomingUsersTask.
 * Codes 100001 and 100002 stop load-more, and 100003 and 100004 stop refresh. The even codes also
 * toast when no network is available, and all other codes are ignored.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class RefreshHandler extends Handler {
	final SendRecruitingDetailActivity activity;
	RefreshHandler(SendRecruitingDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001 :
			activity.recruitersList.stopLoadMore();
			break;
		case 100002 :
			activity.recruitersList.stopLoadMore();
			if(!NetworkUtil.isNetworkAvailable(activity)){
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		case 100003 :
			activity.recruitersList.stopRefresh();
			break;
		case 100004 :
			activity.recruitersList.stopRefresh();
			if(!NetworkUtil.isNetworkAvailable(activity)){
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		default:
			break;
		}
	}
	
}
