/*
 * Polls the shared recording state every 200 ms. Each step adds 0.2 to the static seconds count,
 * samples the recorder's amplitude into volume and posts message 1. At a non-zero MAX_DURATION it
 * posts message 0 and exits, and it also ends once mode stops being recording.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

// 用于记录录音时间和音量大小的线程类
class RecordingTimerRunnable implements Runnable {
	final StarAudioDetailActivity activity;

	RecordingTimerRunnable(StarAudioDetailActivity activity) {
		this.activity = activity;
		// The Handler binds to the constructing thread's Looper, so messages from run() are
		// handled on that thread.
		handler = new RecordingHandler(this);
	}

	public void run() {
		StarAudioDetailActivity.seconds = 0;
		// 如果开始录音
		while (StarAudioDetailActivity.mode == AudioRecorder.STATE_RECORDING) {
			// 如果录音时间达到最大时长
			if (StarAudioDetailActivity.seconds >= AudioRecorder.MAX_DURATION  && AudioRecorder.MAX_DURATION != 0) {
				// 通知停止录音并发送
				handler.sendEmptyMessage(0);
				break;

			} else {
				// 等待休眠200ms
				try {
					Thread.sleep(200);
					if (StarAudioDetailActivity.mode == AudioRecorder.STATE_RECORDING) {
						// 增加时间秒数
						StarAudioDetailActivity.seconds += 0.2;
						// 更新音量大小
						StarAudioDetailActivity.volume = activity.recorder.getMaxAmplitude();

						// 0=超时   1=更新时间和音量
						handler.sendEmptyMessage(1);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	}

	Handler handler;
}
