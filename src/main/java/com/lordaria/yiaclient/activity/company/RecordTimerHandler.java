/*
 * Receives RecordTimerRunnable's messages on the looper it was created on and acts on the static
 * recording state in CompanyItemDetailActivity. Message 1 refreshes the time and level shown
 * during recording. Message 0 ends the recording and rounds its length to whole seconds. Then, by
 * length and sign-in, it warns, asks for login or sends the audio as a voice comment.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.Logger;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.IOException;

class RecordTimerHandler extends Handler {
    final RecordTimerRunnable timer;

    RecordTimerHandler(RecordTimerRunnable paramRecordTimerRunnable) {
        this.timer = paramRecordTimerRunnable;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
                this.timer.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
                this.timer.activity.downSayButton.setText(R.string.luyin_up);
                // The state check makes the stop run once; a 0 message that arrives after the
                // state became paused only resets the button.
                if (CompanyItemDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
                    // The state flips before the recorder stops, so the runnable's loop, which
                    // polls recordState, ends.
                    CompanyItemDetailActivity.recordState = AudioRecorder.STATE_PAUSED;
                    if (this.timer.activity.recordDialog.isShowing())
                        this.timer.activity.recordDialog.dismiss();
                    // A RuntimeException from stop is printed, and the length check and upload
                    // below still run.
                    try {
                        this.timer.activity.audioRecorder.stop();
                        CompanyItemDetailActivity.recordAmplitude = 0.0D;
                    } catch (RuntimeException localRuntimeException) {
                        localRuntimeException.printStackTrace();
                    }
                    // Rounds the seconds up using the digits after the point. For example, 2.4
                    // gives "2" and "4", so 3 s. Any non-zero fraction rounds up, and 3.0 stays 3.
                    String[] parts = String.valueOf(CompanyItemDetailActivity.recordSeconds).split("\\.");
                    if (Integer.parseInt(parts[1]) > 0)
                        CompanyItemDetailActivity.recordSeconds = (1 + Integer.parseInt(parts[0]));
                    else if (Integer.parseInt(parts[1]) > 90)
                        CompanyItemDetailActivity.recordSeconds = 90.0F;
                    else
                        CompanyItemDetailActivity.recordSeconds = Integer.parseInt(parts[0]);
                    Logger.error("录音时间", "recodeTime=" + CompanyItemDetailActivity.recordSeconds + "a=" + parts[0] + "." + parts[1]);
                    // A recording shorter than AudioRecorder.AUDIO_SOURCE_MIC seconds is dropped
                    // with a toast, and the state returns to idle.
                    if (CompanyItemDetailActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(this.timer.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        CompanyItemDetailActivity.recordState = AudioRecorder.STATE_IDLE;
                    } else if (!AppConfig.isSignedIn) {
                        this.timer.activity.showLoginDialog();
                    } else {
                        File localFile = new File(this.timer.activity.getRecordFilePath());
                        // In reply mode the target comes from replyToComment when it is set,
                        // otherwise from selectedComment, and the last argument is "1". A
                        // top-level comment passes nulls and "0". The length goes out as whole
                        // seconds, so a rounded 3.0 is sent as "3".
                        if (this.timer.activity.replyMode)
                            if (timer.activity.replyToComment != null)
                                timer.activity.sendVoiceComment(timer.activity.itemId, 61, "", localFile, "" + (int) CompanyItemDetailActivity.recordSeconds / 1, timer.activity.replyToComment.getId(), timer.activity.replyToComment.getU_id(), "1");
                            else
                                timer.activity.sendVoiceComment(timer.activity.itemId, 61, "", localFile, "" + (int) CompanyItemDetailActivity.recordSeconds / 1, timer.activity.selectedComment.getId(), timer.activity.selectedComment.getU_id(), "1");
                        else
                            timer.activity.sendVoiceComment(timer.activity.itemId, 61, "", localFile, "" + (int) CompanyItemDetailActivity.recordSeconds / 1, null, null, "0");
                    }
                }
                break;
            case 1:
                // Message 1 arrives about every 200 ms while recording.
                this.timer.activity.updateRecordTime();
                this.timer.activity.updateRecordAmplitude();
                break;
        }
    }
}
