package com.lordaria.yiaclient.activity;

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

/**
 * Press and hold to record, release or cancel to stop. The recording is then rounded, checked for
 * minimum length and sent.
 */
class WeiboVoiceRecordTouchListener implements View.OnTouchListener {
	
	final WeiboDetailActivity activity;

	WeiboVoiceRecordTouchListener(WeiboDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		// A new recorder is created only when not already recording, so
		// repeated downs do nothing.
		case MotionEvent.ACTION_DOWN:
			if (AppUtils.isSdCardMounted()) {
				activity.recordButton.setBackgroundResource(R.drawable.yuyin_down);
				activity.recordButton.setText(R.string.luyin_down);
				if (WeiboDetailActivity.recordState != AudioRecorder.STATE_RECORDING) {
					activity.audioRecorder = new AudioRecorder(
							AudioRecorder.RECORD_FILE_NAME);
					activity.audioRecorder.initWakeLock(activity);
					// The state is set before start(). If start fails, the state goes back to idle
					// and the dialog is closed, so the release sends nothing.
					WeiboDetailActivity.recordState = AudioRecorder.STATE_RECORDING;
					activity.showRecordDialog();
					try {
						activity.audioRecorder.start();
						activity.startRecordThread();
					} catch (IOException e) {
						e.printStackTrace();
						WeiboDetailActivity.recordState = AudioRecorder.STATE_IDLE;
						if (activity.recordDialog.isShowing())
							activity.recordDialog.dismiss();
					} catch (RuntimeException e) {
						e.printStackTrace();
						WeiboDetailActivity.recordState = AudioRecorder.STATE_IDLE;
						if (activity.recordDialog.isShowing())
							activity.recordDialog.dismiss();
					}
				}
			} else {
				Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
			}
			break;
		// Actions 1 and 3 are UP and CANCEL. Both stop and send.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.recordButton.setBackgroundResource(R.drawable.yuyin_up);
			activity.recordButton.setText(R.string.luyin_up);
			// This only applies if still recording. The timer may already have auto-stopped and
			// sent the recording.
			if (WeiboDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
				WeiboDetailActivity.recordState = AudioRecorder.STATE_PAUSED;
				if (activity.recordDialog.isShowing())
					activity.recordDialog.dismiss();
				try {
					activity.audioRecorder.stop();
					WeiboDetailActivity.recordVolume = 0.0D;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}

				// The whole and fractional digits come from the float's decimal text.
				String[] tt = String.valueOf(
						WeiboDetailActivity.recordSeconds).split(
						"\\.");

				// Any fraction with a zero whole part becomes 0 seconds, so it is rejected as too
				// short. Any fraction with a non-zero whole part rounds up, for example 2.4
				// becomes 3.
				if ((Integer.parseInt(tt[1]) > 0)
						&& (Integer.parseInt(tt[0]) == 0)) {
					WeiboDetailActivity.recordSeconds = 0.0F;
				} else if ((Integer.parseInt(tt[1]) > 0)
						&& (Integer.parseInt(tt[0]) != 0)) {
					WeiboDetailActivity.recordSeconds = (1 + Integer
							.parseInt(tt[0]));
				} else {
					WeiboDetailActivity.recordSeconds = Integer
							.parseInt(tt[0]);
				}

				Logger.error("录音时间", "recodeTime="
						+ WeiboDetailActivity.recordSeconds + "a="
						+ tt[0] + "." + tt[1]);

				// The minimum length is AUDIO_SOURCE_MIC seconds; anything shorter resets the
				// state to idle.
				if (WeiboDetailActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
					Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();

					WeiboDetailActivity.recordState = AudioRecorder.STATE_IDLE;
					break;
				}

				if (!AppConfig.isSignedIn) {
					activity.showLoginPrompt();
					break;
				}
				File voicefile = new File(activity.getRecordFilePath());
				// The reply target is the reply comment, then the current comment, with flag "1".
				// Otherwise the comment goes to the post with flag "0".
				if (activity.isOwnWeibo) {
					if (activity.replyComment != null) {
						activity.sendVoiceComment(activity.pid,
										31,
										"",
										voicefile,
										""
												+ (int) WeiboDetailActivity.recordSeconds / 1,
										activity.replyComment.getId(),
										activity.replyComment.getU_id(),
										"1");
					} else {
						activity.sendVoiceComment(activity.pid,
										31,
										"",
										voicefile,
										""
												+ (int) WeiboDetailActivity.recordSeconds / 1,
										activity.currentComment
												.getId(),
										activity.currentComment
												.getU_id(),
										"1");
					}
				} else {
					activity.sendVoiceComment(activity.pid,
							31,
							"",
							voicefile,
							"" + (int) WeiboDetailActivity.recordSeconds / 1,
							null, null, "0");
				}
				break;
			}
		case MotionEvent.ACTION_MOVE:
		}

		// Returning false leaves the event unconsumed, so the view's own handling still runs.
		return false;
	}
}
