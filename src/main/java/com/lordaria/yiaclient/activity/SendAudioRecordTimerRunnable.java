package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

/**
 * Counts recording time in 0.2 s steps while recording and posts volume and time updates to the
 * handler.
 */
class SendAudioRecordTimerRunnable implements Runnable {

	final SendAudioImageActivity activity;

	SendAudioRecordTimerRunnable(SendAudioImageActivity activity) {
		this.activity = activity;
		// The handler is created here, so this runnable must be constructed on a thread that has a
		// Looper.
		this.handler = new SendAudioRecordTimerHandler(this);
	}

	Handler handler;

	@Override
	public void run() {
		SendAudioImageActivity.recordSeconds = 0f;
		while (SendAudioImageActivity.recordState == AudioRecorder.STATE_RECORDING) {
			// Once MAX_DURATION is reached it sends the stop message once and the loop ends; a
			// zero MAX_DURATION means no limit.
			if (SendAudioImageActivity.recordSeconds >= AudioRecorder.MAX_DURATION
					&& AudioRecorder.MAX_DURATION != 0) {
				handler.sendEmptyMessage(0);
				break;
			} else {
				try {
					Thread.sleep(200);

					// Checked again after the sleep so time is not counted once recording has
					// stopped.
					if (SendAudioImageActivity.recordState == AudioRecorder.STATE_RECORDING) {
						SendAudioImageActivity.recordSeconds += 0.2;

						SendAudioImageActivity.volumeLevel = activity.audioRecorder
								.getMaxAmplitude();
						handler.sendEmptyMessage(1);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
