/*
 * Drives push-to-talk voice comments. Pressing the button starts an AudioRecorder and shows the
 * record dialog. Lifting or cancelling stops the recorder, rounds the duration and posts the file
 * as a comment. Recording state, elapsed seconds and amplitude are static fields of
 * CompanyItemDetailActivity, so this listener and the activity share them. The up branch acts only
 * while the state is still RECORDING, so a release after a skipped or failed start only restores
 * the button.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.IOException;

class RecordTouchListener implements View.OnTouchListener {

	final CompanyItemDetailActivity activity;

	RecordTouchListener(CompanyItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, android.view.MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下去

			if (AppUtils.isSdCardMounted()) {
				// 录音
				activity.downSayButton
						.setBackgroundResource(R.drawable.yuyin_down);
				activity.downSayButton.setText(R.string.luyin_down);

				// A second ACTION_DOWN during a recording only restyles the button, so the
				// recorder in use is not replaced.
				if (CompanyItemDetailActivity.recordState != AudioRecorder.STATE_RECORDING) {
					// 录音初始化
					activity.audioRecorder=new AudioRecorder(AudioRecorder.RECORD_FILE_NAME);
					activity.audioRecorder
							.initWakeLock(activity);
					// The state is set to RECORDING before start() runs; a failed start() puts it
					// back to IDLE, so the release branch below does nothing.
					CompanyItemDetailActivity.recordState = AudioRecorder.STATE_RECORDING;
					// 显示Dialog
					activity.showRecordDialog();
					// 开启线程
					try {
						activity.audioRecorder.start();
						// The record thread starts only after start() returns, so a press whose
						// start() throws starts no thread.
						activity.startRecordThread();
					} catch (IOException e) {
						e.printStackTrace();
						abortRecording();
					} catch (RuntimeException e) {
						e.printStackTrace();
						abortRecording();
					}
				}

			} else {

				Toast.makeText(activity,
						"录音失败，请检查SD卡", Toast.LENGTH_SHORT)
						.show();

			}
			break;
		case MotionEvent.ACTION_UP:
		// Cancel is handled like a release, so a gesture taken over by a parent view still stops
		// the recorder and may send the clip.
		case MotionEvent.ACTION_CANCEL:
			activity.downSayButton
					.setBackgroundResource(R.drawable.yuyin_up);
			activity.downSayButton.setText(R.string.luyin_up);

			// 手势抬起
			if (CompanyItemDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
				// Moving to PAUSED first means a repeated up or cancel event finds the state no
				// longer RECORDING and does nothing more.
				CompanyItemDetailActivity.recordState = AudioRecorder.STATE_PAUSED;
				if (activity.recordDialog.isShowing()) {
					activity.recordDialog.dismiss();
				}
				try {

					// A RuntimeException from stop() is only printed, and the duration check and
					// sending still run.
					activity.audioRecorder.stop();// 停止录音
					CompanyItemDetailActivity.recordAmplitude = 0.0;// 清空录音的振幅
				} catch (RuntimeException e) {
					e.printStackTrace();
				}

				// 录音时间recodeTime取整
				String a[] = String.valueOf(CompanyItemDetailActivity.recordSeconds).split("\\.");
				if (Integer.parseInt(a[1]) > 0
						&& Integer.parseInt(a[0]) == 0) {
					CompanyItemDetailActivity.recordSeconds = 0;
				} else if (Integer.parseInt(a[1]) > 0
						&& Integer.parseInt(a[0]) != 0) {
					CompanyItemDetailActivity.recordSeconds = Integer.parseInt(a[0]) + 1;
				} else {
					CompanyItemDetailActivity.recordSeconds = Integer.parseInt(a[0]);
				}
				Logger.error("录音时间", "recodeTime=" + CompanyItemDetailActivity.recordSeconds + "a=" + a[0] + "." + a[1]);
				// 录音时间不能过短
				if (CompanyItemDetailActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
					Toast.makeText(activity,
							"录音时间太短", Toast.LENGTH_SHORT).show();
					CompanyItemDetailActivity.recordState = AudioRecorder.STATE_IDLE;
					return false;
				}
				// 判断是否登陆,没登陆会弹出登录框
				if (!AppConfig.isSignedIn) {
					activity.showLoginDialog();
				} else {
					File voiceFile = new File(activity.getRecordFilePath());
					// Reply mode sends flag "1" with the target comment's id and user id, using
					// replyToComment when set and selectedComment otherwise. A direct comment
					// sends "0" with null ids. Every branch passes the whole seconds as text.
					if (activity.replyMode) {
						// 判断是回复评论还是子回复
						if (activity.replyToComment != null) {
							// 语音===子回复
							activity.sendVoiceComment(activity.itemId,
									61, "",
									voiceFile, (int) CompanyItemDetailActivity.recordSeconds / 1
											+ "", activity.replyToComment.getId(),
									activity.replyToComment.getU_id(), "1");
						} else
						// 语音===回复评论
						{
							activity.sendVoiceComment(activity.itemId,
									61, "",
									voiceFile, (int) CompanyItemDetailActivity.recordSeconds / 1
											+ "", activity.selectedComment.getId(),
									activity.selectedComment.getU_id(), "1");
						}
					} else {
						// 语音===直接评论
						activity.sendVoiceComment(activity.itemId,
								61, "", voiceFile,
								(int) CompanyItemDetailActivity.recordSeconds / 1 + "", null, null,
								"0");
					}
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Also closes the dialog opened earlier in the same press; the null check covers a dialog that
	 * does not exist.
	 */
	private void abortRecording() {
		CompanyItemDetailActivity.recordState = AudioRecorder.STATE_IDLE;
		if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
			activity.recordDialog.dismiss();
		}
	}

}
