package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for the RecruitingGroupActivity
 * 
 */
class GroupRefreshHandler extends Handler {

	/**
	 * A reference to the parent Activity.
	 */
	final RecruitingGroupActivity activity;
	
	/**
	 * Constructor for setting the parent Activity.
	 * 
	 * @param activity The parent Activity.
	 */
	GroupRefreshHandler(RecruitingGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only 100003, a successful group load, triggers a redraw; other codes such as 100004 are
		// ignored.
		switch (msg.what) {
		case 100003:
			activity.refreshViews();
			break;
		}
	}
}
