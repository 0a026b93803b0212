/*
 * Turns message codes into list actions for CompanyItemActivity. Code 1 opens the share dialog for
 * an item carried in the message. Codes 100001 to 100004 end a load-more or a refresh, and the
 * error variants also show a toast when no network is available. CompanyItemLoadTask sends the
 * 1000xx codes after each page arrives.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class CompanyItemHandler extends Handler {
	final CompanyItemActivity activity;
	
	CompanyItemHandler(CompanyItemActivity param) {
		activity = param;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:    // share an item
			// The message must carry the item as a Serializable under "CompanyItemBean"; the
			// item's text is used as both title and content.
			CompanyItemBean itemTask = (CompanyItemBean) msg.getData().getSerializable("CompanyItemBean");
			String title = itemTask.getTxt();
			activity.shareDialog.show(title, title, "http://www.company.example", null, itemTask.getMd(), itemTask.getTid(),itemTask.getImgUrl());
			// After a share, the list is set non-clickable.
			activity.listView.setClickable(false);
			break;
		case 100001:    // stop load more
			activity.listView.stopLoadMore();
			break;
		case 100002:    // stop load more, network error
			activity.listView.stopLoadMore();
			if(!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		case 100003:    // stop refresh
			activity.listView.stopRefresh();
			break;
		case 100004:    // stop refresh, network error
			activity.listView.stopRefresh();
			if(!NetworkUtil.isNetworkAvailable(activity)) {
				DialogHelper.showToast(activity, R.string.net_no_cool);
			}
			break;
		default:
			break;
		}		
	}
}
