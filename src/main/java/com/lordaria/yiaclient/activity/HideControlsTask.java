/*
 * Timer task that posts what=1 to the activity's handler rather than touching views from the timer
 * thread.
 */
package com.lordaria.yiaclient.activity;

import java.util.TimerTask;

class HideControlsTask extends TimerTask {
	final PicZoomActivity activity;

	HideControlsTask(PicZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
