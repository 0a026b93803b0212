/*
 * Handles messages for voice recording on the video detail page. Message 0 runs when the record
 * button is released. It restores the button, stops the recorder, rounds the recorded length up to
 * whole seconds, and then either rejects a short clip or uploads it as a voice comment. Message 1
 * is posted while recording is in progress and refreshes the elapsed time and the animation. State
 * is shared through VideoDetailActivity's static recordStatus, recordLength and recordAmplitude
 * fields.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.IOException;

/**
 * 录音Handler
 */
class RecordHandler extends Handler {
	/**
	 * The timer runnable gives access to the activity whose views and upload methods are used
	 * here.
	 */
	final VideoRecordTimerRunnable task;
	RecordHandler(VideoRecordTimerRunnable recordTimerRunnable3) {
		task = recordTimerRunnable3;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			task.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
			task.activity.downSayButton.setText(R.string.luyin_up);
			// The stop and upload steps run only while recording. The status is moved to paused
			// first, so a second release message does nothing.
			if (VideoDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING) {
				VideoDetailActivity.recordStatus = AudioRecorder.STATE_PAUSED;
				if (task.activity.recordDialog.isShowing()) {
					task.activity.recordDialog.dismiss();
				}
				try {
					// A RuntimeException from stop is logged, and the length check and upload
					// still go ahead.
					task.activity.recordManager.stop();
					VideoDetailActivity.recordAmplitude = 0;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// The length's decimal text is split at the dot. For example, "3.5" gives split[1]
				// "5", which falls between 0 and 90, so the length becomes 4. "3.0" gives "0", so
				// the length stays 3.
				String[] split = String.valueOf(VideoDetailActivity.recordLength).split("\\.");
				// 有小数部分时按整秒向上取整
				if (Integer.parseInt(split[1]) > 0 && Integer.parseInt(split[1]) < 90) {
					VideoDetailActivity.recordLength = Integer.parseInt(split[0]) + 1;
				} else if (Integer.parseInt(split[1]) > 90) {
					VideoDetailActivity.recordLength = Integer.parseInt(split[0]) + 1;
				} else {
					VideoDetailActivity.recordLength = Integer.parseInt(split[0]);
				}
				// Clips shorter than AudioRecorder.AUDIO_SOURCE_MIC seconds are dropped, and the
				// status goes back to idle so that a new recording can start.
				if (VideoDetailActivity.recordLength < AudioRecorder.AUDIO_SOURCE_MIC) {
					Toast.makeText(task.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
					VideoDetailActivity.recordStatus = AudioRecorder.STATE_IDLE;
				} else {
					// 没有网络，提示用户登录
					if (!AppConfig.isSignedIn) {
						// Returning here skips the upload. recordStatus is left as STATE_PAUSED.
						task.activity.showLoginDialog();
						return;
					}
					File file = new File(task.activity.getRecordFilePath());
					// Author uploads reply to a comment. They use pendingComment when it is set
					// and selectedComment otherwise, and pass "1" as the last argument. Other
					// uploads pass no comment or user id and "0".
					if (task.activity.isAuthor) {
						if (task.activity.pendingComment != null) {
							// The length argument is the integer number of seconds as a string,
							// since the cast truncates and dividing by 1 changes nothing.
							task.activity.uploadVoiceComment(task.activity.videoBean.getVid(), task.activity.videoBean.getMd(), "", file,
									"" + (int) VideoDetailActivity.recordLength / 1, task.activity.pendingComment.getId(), task.activity.pendingComment.getU_id(), "1");
						} else {
							task.activity.uploadVoiceComment(task.activity.videoBean.getVid(), task.activity.videoBean.getMd(), "", file,
									"" + (int) VideoDetailActivity.recordLength / 1, task.activity.selectedComment.getId(), task.activity.selectedComment.getU_id(), "1");
						}
					} else {
						task.activity.uploadVoiceComment(task.activity.videoBean.getVid(), task.activity.videoBean.getMd(), "", file,
								"" + (int) VideoDetailActivity.recordLength / 1, null, null, "0");
					}
				}
			}
			break;
		case 1:
			task.activity.updateRecordTime();
			task.activity.updateRecordAnimation();
			break;
		default:
			break;
		}

	}

}
