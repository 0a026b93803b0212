/*
 * A Handler that makes the activity's progressLayout visible on message 100005 and sets it to GONE
 * on 100006. Any other `what` value is ignored and changes nothing.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class JiugonggeProgressHandler extends Handler {
	final SettingUserJiugonggeTupianActivity activity;
	
	JiugonggeProgressHandler(SettingUserJiugonggeTupianActivity jiugonggeActivity) {
		activity = jiugonggeActivity;
	}

	public void handleMessage(Message msg) {
		switch(msg.what){
			case 100005:
				activity.progressLayout.setVisibility(View.VISIBLE);
				return;
			case 100006:
				activity.progressLayout.setVisibility(View.GONE);
				return;
		}
	}
}
