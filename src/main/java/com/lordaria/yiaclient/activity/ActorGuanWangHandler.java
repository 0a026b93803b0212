/*
 * Acts only on message code 3 and ignores every other code. For code 3 it redraws the fragment's
 * navigation icons, header and subscription state from its stored values, stops the pull-refresh,
 * notifies the listener and refills the list data.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

class ActorGuanWangHandler extends Handler {

	final ActorGuanWangFragment fragment;
	
	ActorGuanWangHandler(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			fragment.setNavigationIcons(fragment.homeActivity.userInfo.getUtype());
			fragment.setHeadView(fragment.subscribeStatus);
			fragment.checkIsDingyue(fragment.subscribeStatus);
			fragment.listView.stopRefresh();
			fragment.actorListener.onLoadStart();
			fragment.fillData(false);
			break;
		}
	}
}
