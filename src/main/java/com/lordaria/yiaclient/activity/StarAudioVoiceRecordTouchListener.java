package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.IOException;

// 语音录音条的触摸事件监听类
class StarAudioVoiceRecordTouchListener implements View.OnTouchListener {
	final StarAudioDetailActivity activity;

	StarAudioVoiceRecordTouchListener(StarAudioDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Finger down starts recording; up or cancel stops it and sends. Returning false leaves
		// the event to the view's other handlers.
		switch (event.getAction()) {
			// 如果是手指按下
			case MotionEvent.ACTION_DOWN:

				// Without a mounted SD card nothing starts and the button keeps its look.
				if (!AppUtils.isSdCardMounted()) {
					Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// 修改录音按钮的图标
				activity.downSayButton.setBackgroundResource(R.drawable.yuyin_down);
				activity.downSayButton.setText(R.string.luyin_down);

				// 如果当前不在录音模式，则开始录音
				if (StarAudioDetailActivity.mode != AudioRecorder.STATE_RECORDING) {
					// 初始化录音器
					activity.recorder = new AudioRecorder(AudioRecorder.RECORD_FILE_NAME);
					// 初始化锁屏模式
					activity.recorder.initWakeLock(activity);
					// 更改录音器模式
					StarAudioDetailActivity.mode = AudioRecorder.STATE_RECORDING;
					// 弹出对话框
					activity.showRecordDialog();

					// 初始化录音
					try {
						// A failed start puts the mode back to idle, and the timer thread does
						// not start.
						activity.recorder.start();
					} catch (IOException e) {
						e.printStackTrace();
						onRecordFailed();
					} catch (RuntimeException e) {
						e.printStackTrace();
						onRecordFailed();
					}
					// The timer thread counts the time and triggers the stop at the maximum
					// length.
					if (StarAudioDetailActivity.mode == AudioRecorder.STATE_RECORDING) {
						activity.startRecordThread();
					}
				}

				break;

			// 如果是手指抬起
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 修改录音按钮的图标
				activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
				activity.downSayButton.setText(R.string.luyin_up);

				// Skipped if the timer's handler already stopped the recording at the maximum
				// length.
				if (StarAudioDetailActivity.mode == AudioRecorder.STATE_RECORDING) {
					StarAudioDetailActivity.mode = AudioRecorder.STATE_PAUSED;
					// 终止录音
					if (activity.recordDialog.isShowing()) {
						activity.recordDialog.dismiss();
					}

					try {
						activity.recorder.stop();
						StarAudioDetailActivity.volume = 0;
					} catch (RuntimeException e) {
						e.printStackTrace();
						onRecordFailed();
						break;
					}

					// 将录音时间转化为整数，如果有小数部分则补全
					String timerStr = String.valueOf(StarAudioDetailActivity.seconds);
					// Rounds differently from the timer's handler. Any fraction with a whole part
					// of 0 gives 0; otherwise it rounds up. So 0.6 gives 0, 2.2 gives 3 and 4.0
					// stays 4.
					String[] temp = timerStr.split("\\.");

					if (Integer.parseInt(temp[1]) > 0 && Integer.parseInt(temp[0]) == 0) {
						StarAudioDetailActivity.seconds = 0;
					} else if (Integer.parseInt(temp[1]) > 0 && Integer.parseInt(temp[0]) != 0) {
						StarAudioDetailActivity.seconds = Integer.parseInt(temp[0]) + 1;
					} else StarAudioDetailActivity.seconds = Integer.parseInt(temp[0]);

					// 如果时间太短，不保存，并提示时间太短
					if (StarAudioDetailActivity.seconds < AudioRecorder.AUDIO_SOURCE_MIC) {
						// Recordings shorter than the AUDIO_SOURCE_MIC value are dropped, and the
						// mode goes back to idle.
						Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
						StarAudioDetailActivity.mode = AudioRecorder.STATE_IDLE;
					}
					// 否则发布语音评论信息
					else {
						// 如果没有网络，则弹出提示对话框
						if (!AppConfig.isSignedIn) {
							// With no network, only the dialog is shown; nothing is sent and the
							// mode stays paused.
							activity.showLoginDialog();
						}
						// 如果网络正常，则发送语音评论
						else {
							File file = new File(activity.getRecordPath());

							// 主人点击评论，发送语音自评
							if (activity.isOwner) {
								// 引用评论
								if (activity.replyComment != null) {
									// An owner reply targets the comment being replied to, with
									// flag "1".
									activity.uploadAudioComment(activity.pid, 21, "", file
											, "" + (int) StarAudioDetailActivity.seconds / 1, activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
								}
								// 长按自己的评论，然后点击“评论”
								else {
									// With no reply target, the long-pressed comment is used, so
									// selectedComment must be set.
									activity.uploadAudioComment(activity.pid, 21, "", file
											, "" + (int) StarAudioDetailActivity.seconds / 1, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
								}
							}
							// 主人以外的用户点击评论，发送语音评楼主的评论
							else {
								// Other users send without a target comment, with flag "0".
								activity.uploadAudioComment(activity.pid, 21, "", file
										, "" + (int) StarAudioDetailActivity.seconds / 1, null, null, "0");
							}
						}
					}
				}

				break;

		}

		return false;
	}

	private void onRecordFailed() {
		StarAudioDetailActivity.mode = AudioRecorder.STATE_IDLE;
		if (activity.recordDialog.isShowing()) {
			activity.recordDialog.dismiss();
		}
		Toast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
	}
}
