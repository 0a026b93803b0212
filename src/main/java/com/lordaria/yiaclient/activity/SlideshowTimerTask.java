/*
 * On each timer tick, sends message 1 to the activity's handler, so the handling runs on that
 * handler's thread rather than on the Timer's background thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import java.util.TimerTask;

class SlideshowTimerTask extends TimerTask {

	final ImageViewPagerActivity activity;

	SlideshowTimerTask(ImageViewPagerActivity imageviewpageractivity) {
		super();
		activity = imageviewpageractivity;
	}

	public void run() {
		Handler handler = activity.handler;
		handler.sendEmptyMessage(1);
	}
}
