/*
 * Handles messages for the zoom screen on the handler's own thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ZoomHandler extends Handler {

	final PicZoomActivity activity;

	ZoomHandler(PicZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 hides the controls only while they are visible, so a repeated message has
			// no further effect; other codes do nothing.
			if (activity.controlsVisible) {
				activity.setControlsVisible(View.GONE);
			}
			break;
		default:
			break;
		}
	}

}
