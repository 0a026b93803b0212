/*
 * Turns messages on the activity's queue into list updates or a share dialog. Codes 100001 and
 * 100002 end a load-more, and 100003 and 100004 end a refresh. Of these, 100002 and 100004 also
 * show a toast when no network is available. Code 1 builds share text from a LiaobaBean carried in
 * the message data, opens the share dialog and makes the list unclickable.
 */
package com.lordaria.yiaclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.R;

class LiaobaMessageHandler extends Handler {

	final LiaobaActivity activity;

	LiaobaMessageHandler(LiaobaActivity liaobaactivity) {
		super();
		activity = liaobaactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 100001:
			activity.listView.stopLoadMore();
			break;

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

		case 1:
			Bundle b = message.getData();
			// The sender must store the bean under LIAOBABEAN, because getAsname is called on it
			// with no null check.
			LiaobaBean liaoba = (LiaobaBean) b.getSerializable("LIAOBABEAN");
			Logger.error("列表点击-分享：", "=" + liaoba.getAsname());
			
			String title;
			String imageUrl;
			// A non-empty mcpath selects a voice-post title built from the author's name;
			// otherwise the post text becomes the title. Both branches build the image URL in the
			// same way, and the title is reused as the share content.
			if ((liaoba.getMcpath() != null) && (!liaoba.getMcpath().equals(""))) {
				title = liaoba.getAsname() + "在连接者发布了一段声音，快去听听吧！";
				imageUrl = "http://img.fanclub.example" + liaoba.getImageUrl();
			} else {
				title = liaoba.getTxt();
				imageUrl = "http://img.fanclub.example" + liaoba.getImageUrl();
			}
			String content = title;
			String url = "http://m.fanclub.example/p/" + activity.yuid + "/liaoba/topic_id/" + liaoba.getBid() +  "?sfrom=app";
			String md = liaoba.getMd();
			String bid = liaoba.getBid();
			activity.shareDialog.show(title, content, url, null, 
					md, bid, imageUrl);
			activity.listView.setClickable(false);
			break;
		}

	}
}
