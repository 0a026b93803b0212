package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Handles recording messages on the main thread: 0 stops the recording and uploads it, 1 refreshes
 * the timer and icon.
 */
class MvRecordHandler extends Handler {
    final MvRecordTimerRunnable timer;

    MvRecordHandler(MvRecordTimerRunnable timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                timer.activity.downVoiceButton.setBackgroundResource(R.drawable.yuyin_up);
                timer.activity.downVoiceButton.setText(R.string.luyin_up);
                // The state check makes repeated stop messages from the timer loop do nothing
                // after the first one.
                if (timer.activity.recordState == AudioRecorder.STATE_RECORDING) {
                    timer.activity.recordState = AudioRecorder.STATE_PAUSED;

                    if (timer.activity.recordDialog.isShowing()) {
                        timer.activity.recordDialog.dismiss();
                    }

                    try {
                        timer.activity.audioRecorder.stop();
                        timer.activity.soundAmplitude = 0;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // The double's text form is split at the decimal point. For example, 3.4 gives
                    // ["3","4"] and rounds up to 4, while 5.0 stays at 5.
                    String[] num = String.valueOf(timer.activity.recordSeconds).split("\\.");

                    if (Integer.parseInt(num[1]) > 0) {
                        timer.activity.recordSeconds = Integer.parseInt(num[0]) + 1;
                    } else if (Integer.parseInt(num[1]) > 90) {
                        timer.activity.recordSeconds = 90;
                    } else {
                        timer.activity.recordSeconds = Integer.parseInt(num[0]);
                    }

                    // A recording shorter than this threshold is thrown away and recording goes
                    // back to idle.
                    if (timer.activity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(timer.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        timer.activity.recordState = AudioRecorder.STATE_IDLE;
                    } else {
                        // A user who is not logged in gets the login dialog, and the file stays
                        // unsent.
                        if (!AppConfig.isSignedIn) {
                            timer.activity.showLoginDialog();
                            break;
                        }

                        File file = new File(timer.activity.getRecordPath());

                        // When in reply mode, the upload targets the pending comment if there is
                        // one, otherwise the selected comment, with flag "1". A top-level comment
                        // sends null ids and "0".
                        if (timer.activity.isMine) {
                            if (timer.activity.pendingComment != null) {
                                timer.activity.uploadVoiceComment(timer.activity.mv.getMvid(), timer.activity.mv.getMd(), "", file,
                                        (int) timer.activity.recordSeconds / 1 + "",
                                        timer.activity.pendingComment.getId(), timer.activity.pendingComment.getU_id(), "1");
                            } else {
                                timer.activity.uploadVoiceComment(timer.activity.mv.getMvid(), timer.activity.mv.getMd(), "", file,
                                        (int) timer.activity.recordSeconds / 1 + "",
                                        timer.activity.selectedComment.getId(), timer.activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            timer.activity.uploadVoiceComment(timer.activity.mv.getMvid(), timer.activity.mv.getMd(), "", file,
                                    (int) timer.activity.recordSeconds / 1 + "", null, null, "0");
                        }
                    }
                }
                break;
            case 1:
                timer.activity.updateSecondsText();
                timer.activity.updateRecordIcon();
                break;
        }
    }
}
