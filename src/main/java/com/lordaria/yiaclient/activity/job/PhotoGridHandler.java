/*
 * Redraws the photo grid whenever a message with what 1 arrives, as PhotoLoadRunnable sends after
 * each decoded photo and once at its end; other codes only reach the base handler.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

class PhotoGridHandler extends Handler {
	
	final SendRecruitingWorkDetailActivity.PhotoGridAdapter owner;
	
	PhotoGridHandler(SendRecruitingWorkDetailActivity.PhotoGridAdapter owner){
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			owner.activity.photoAdapter.notifyDataSetChanged();
			break;

		}

		super.handleMessage(msg);
	}
}
