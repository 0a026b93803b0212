package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

/**
 * Runs on the main thread. Message 0 auto-stops at the maximum duration and sends the recording;
 * message 1 refreshes the duration and volume display.
 */
class WeiboRecordTimerHandler extends Handler {
	
	
	final WeiboRecordTimerRunnable owner;

	WeiboRecordTimerHandler(WeiboRecordTimerRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			owner.activity.recordButton.setBackgroundResource(R.drawable.yuyin_up);
			owner.activity.recordButton.setText(R.string.luyin_up);
			// If a touch release already stopped the recording, only the button is reset, so the
			// recording is never sent twice.
			if (WeiboDetailActivity.recordState != AudioRecorder.STATE_RECORDING)
				break;
			WeiboDetailActivity.recordState = AudioRecorder.STATE_PAUSED;
			if (owner.activity.recordDialog.isShowing())
				owner.activity.recordDialog.dismiss();
			try {
				owner.activity.audioRecorder.stop();
				WeiboDetailActivity.recordVolume = 0.0D;
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			// Splits the float's decimal text into whole and fractional digits, for example
			// "3.6000001" becomes ["3", "6000001"].
			String[] tt = String
					.valueOf(WeiboDetailActivity.recordSeconds).split(
							"\\.");
			// The fraction is compared as an integer made from its digit string, not as a true
			// fraction. For example, 3.6000001 gives 6000001, which is greater than 90, and is
			// rounded up to 4 as well.
			if ((Integer.parseInt(tt[1]) > 0)
					&& (Integer.parseInt(tt[1]) < 90)) {
				WeiboDetailActivity.recordSeconds = (1 + Integer
						.parseInt(tt[0]));
			} else if (Integer.parseInt(tt[1]) > 90) {
				WeiboDetailActivity.recordSeconds = (1 + Integer
						.parseInt(tt[0]));
			} else {
				WeiboDetailActivity.recordSeconds = Integer
						.parseInt(tt[0]);
			}
			Logger.error("录音时间", "recodeTime="
					+ WeiboDetailActivity.recordSeconds + "a="
					+ tt[0] + "." + tt[1]);

			// Recordings shorter than AUDIO_SOURCE_MIC seconds are dropped and the state returns
			// to idle.
			if (WeiboDetailActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
				Toast.makeText(owner.activity, "录音时间太短", Toast.LENGTH_SHORT).show();

				WeiboDetailActivity.recordState = AudioRecorder.STATE_IDLE;
				break;
			}

			if (!AppConfig.isSignedIn) {
				owner.activity.showLoginPrompt();
				break;
			}
			// The file is sent without checking whether stop() succeeded.
			File voicefile = new File(owner.activity.getRecordFilePath());
			// In reply mode, the reply target is used if set, otherwise the current comment, with
			// flag "1". Otherwise the comment goes to the post itself with no target and flag "0".
			if (owner.activity.isOwnWeibo) {
				if (owner.activity.replyComment != null) {
					owner.activity.sendVoiceComment(owner.activity.pid,
									31,
									"",
									voicefile,
									""
											+ (int) WeiboDetailActivity.recordSeconds / 1,
									owner.activity.replyComment.getId(),
									owner.activity.replyComment.getU_id(),
									"1");
				} else {
					owner.activity.sendVoiceComment(owner.activity.pid,
									31,
									"",
									voicefile,
									""
											+ (int) WeiboDetailActivity.recordSeconds / 1,
									owner.activity.currentComment
											.getId(),
									owner.activity.currentComment
											.getU_id(),
									"1");
				}
			} else {
				owner.activity.sendVoiceComment(owner.activity.pid,
						31,
						"",
						voicefile,
						"" + (int) WeiboDetailActivity.recordSeconds / 1,
						null, null, "0");
			}
			break;
		}
		case 1: {
			owner.activity.updateRecordDuration();
			owner.activity.updateRecordVolumeIcon();
			break;
		}
		}
	}
}
