package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.util.AudioRecorder;

import java.io.File;

/**
 * Message 0 stops recording and rounds the duration; message 1 refreshes the time and volume
 * display.
 */
class SendAudioRecordTimerHandler extends Handler {
	final SendAudioRecordTimerRunnable timer;

	SendAudioRecordTimerHandler(SendAudioRecordTimerRunnable timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 正在录音，需要停止录音
			if (SendAudioImageActivity.recordState == AudioRecorder.STATE_RECORDING) {
				SendAudioImageActivity.recordState = AudioRecorder.STATE_PAUSED;

				// 消除对话框
				if (timer.activity.recordDialog.isShowing()) {
					timer.activity.recordDialog.dismiss();
				}
				// 停止录音
				try {
					timer.activity.audioRecorder.stop();

					// 清空数据
					SendAudioImageActivity.volumeLevel = 0;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// Works on the float's text form, e.g. "3.4" splits into "3" and "4", so the
				// fraction digits are compared as an integer.
				String[] strs = (String.valueOf(SendAudioImageActivity.recordSeconds))
						.split("\\.");
				// A fraction of 1 to 89 rounds up, so 3.4 becomes 4. A fraction above 90 also rounds
				// up, and a fraction of 0 or exactly 90 keeps the whole part.
				if (Integer.parseInt(strs[1]) > 0
						&& (Integer.parseInt(strs[1]) < 90)) {
					SendAudioImageActivity.recordSeconds = Integer
							.parseInt(strs[0]) + 1;
				} else if (Integer.parseInt(strs[1]) > 90) {
					SendAudioImageActivity.recordSeconds = Integer
							.parseInt(strs[0]) + 1;
				} else {
					SendAudioImageActivity.recordSeconds = Integer
							.parseInt(strs[0]);
				}
				// Durations under AUDIO_SOURCE_MIC seconds are rejected and the state goes back to
				// idle.
				if (SendAudioImageActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
					Toast.makeText(timer.activity.appContext, "录音时间太短",
							Toast.LENGTH_SHORT).show();
					SendAudioImageActivity.recordState = AudioRecorder.STATE_IDLE;
				} else {
					timer.activity.playerView.setVisibility(View.VISIBLE);
					timer.activity.playerView.getTimeView()
							.setText((int) SendAudioImageActivity.recordSeconds
									+ "\"");
					// The recording file is referenced only for clips that pass the length check.
					timer.activity.audioFile = new File(timer.activity
							.getAudioPath());
				}
			}
			break;
		case 1:
			// 刷新界面
			timer.activity.updateRecordTime();
			timer.activity.updateVolumeImage();
			break;
		default:
			break;
		}
	}
}
