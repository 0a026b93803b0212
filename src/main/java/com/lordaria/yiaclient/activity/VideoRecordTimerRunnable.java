package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class VideoRecordTimerRunnable implements Runnable {
	final VideoDetailActivity activity;
	Handler handler;

	VideoRecordTimerRunnable(VideoDetailActivity activity) {
		this.activity = activity;
		handler = new RecordHandler(this);
	}

	@Override
	public void run() {
		// Length resets on each start. The loop runs while the shared status says recording.
		VideoDetailActivity.recordLength = 0;
		while (VideoDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING) {
			// 录音时间大于最大时长的时候自动停止录音
			if (VideoDetailActivity.recordLength >= AudioRecorder.MAX_DURATION && AudioRecorder.MAX_DURATION != 0) {
				// A MAX_DURATION of 0 means no limit. This branch sends message 0 once and ends
				// the loop.
				handler.sendEmptyMessage(0);
				break;
			} else {
				try {
					Thread.sleep(200);
					// The status is checked again after the sleep, so a stop during the sleep adds
					// no time. Each tick adds 0.2 seconds.
					if (VideoDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING) {
						VideoDetailActivity.recordLength += 0.2;
						VideoDetailActivity.recordAmplitude = activity.recordManager.getMaxAmplitude();
						handler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
