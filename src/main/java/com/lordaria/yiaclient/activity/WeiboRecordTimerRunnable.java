package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

/**
 * Polls every 200 ms while the recording state holds, counting elapsed time and sampling amplitude
 * for the UI.
 */
class WeiboRecordTimerRunnable implements Runnable {
	
	final WeiboDetailActivity activity;
	Handler handler;

	WeiboRecordTimerRunnable(WeiboDetailActivity activity) {
		this.activity = activity;
		handler = new WeiboRecordTimerHandler(this);
	}

	@Override
	public void run() {
		WeiboDetailActivity.recordSeconds = 0.0F;
		while (WeiboDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
			// A MAX_DURATION of 0 means there is no limit. Once the limit is reached, message 0 is
			// sent once and the loop ends.
			if ((WeiboDetailActivity.recordSeconds >= AudioRecorder.MAX_DURATION)
					&& (AudioRecorder.MAX_DURATION != 0)) {
				// maximum duration reached
				handler.sendEmptyMessage(0);
				break;
			}
			try {
				Thread.sleep(200L);
				// The state is checked again after the sleep, so no tick is counted after
				// recording has stopped.
				if (WeiboDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
					// Each tick adds 0.2, which is accumulated in a float.
					WeiboDetailActivity.recordSeconds += 0.2D;
					WeiboDetailActivity.recordVolume = activity.audioRecorder
							.getMaxAmplitude();
					// still recording, refresh duration and volume
					handler.sendEmptyMessage(1);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
