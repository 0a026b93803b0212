/*
 * Handles the recording timer's messages on the UI thread. Message 1 refreshes the duration text
 * and volume image during recording. Message 0, sent when the limit is reached, resets the record
 * button, stops audioRecorder and turns recordDuration into whole seconds. If the recording is
 * long enough and the user is signed in, it then uploads the file from getRecordFilePath, either
 * as a reply or as a plain comment. It shares recordLimit, recordDuration and recordAmplitude with
 * RecordTimerRunnable through LiaobaDetailActivity's static fields.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;

class RecordTimerHandler extends Handler {
    private final RecordTimerRunnable owner;

    RecordTimerHandler(RecordTimerRunnable owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 录音时间达到上限，停止录音，关闭录音对话框

                owner.activity.voiceDownButton.setBackgroundResource(R.drawable.yuyin_up);
                owner.activity.voiceDownButton.setText(R.string.luyin_up);
                // Only the first message 0 acts: recordLimit leaves STATE_RECORDING here, so repeated
                // messages from the runnable skip this block.
                if (LiaobaDetailActivity.recordLimit == AudioRecorder.STATE_RECORDING) {
                    LiaobaDetailActivity.recordLimit = AudioRecorder.STATE_PAUSED;
                    // 关闭对话框
                    if (owner.activity.recordDialog.isShowing()) {
                        owner.activity.recordDialog.dismiss();

                    }
                    // A RuntimeException from stop is printed, and the steps after it still run.
                    try {
                        owner.activity.audioRecorder.stop();
                        // 录音结束后音量置为0
                        LiaobaDetailActivity.recordAmplitude = 0;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // Rounds the float text by its fractional digits. For example 12.4 gives
                    // fraction 4 and becomes 13, and 12.0 stays 12. A fraction above 90 also
                    // rounds the whole part up.
                    String[] strArray = String.valueOf(LiaobaDetailActivity.recordDuration).split("\\.");
                    // As further examples, 3.2 splits into 3 and 2, and the first rule gives 4;
                    // 7.95 splits into 7 and 95, and the second rule gives 8.
                    if ((Integer.parseInt(strArray[1]) > 0)&&(Integer.parseInt(strArray[1]) < 90)) {
                        LiaobaDetailActivity.recordDuration = (Integer.parseInt(strArray[0]) + 1);
                    } else if((Integer.parseInt(strArray[1]) > 90)){
                        LiaobaDetailActivity.recordDuration = (Integer.parseInt(strArray[0]) + 1);
                    }
                    else
                    {
                        LiaobaDetailActivity.recordDuration = Integer.parseInt(strArray[0]);
                    }
                    
                    // The check uses the rounded value. A recording that is too short sets
                    // recordLimit to STATE_IDLE, and nothing is uploaded.
                    if (LiaobaDetailActivity.recordDuration < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(owner.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        LiaobaDetailActivity.recordLimit = AudioRecorder.STATE_IDLE;
                        break;
                    }
                    // A signed-out user gets the login dialog instead, and recordLimit stays at
                    // STATE_PAUSED.
                    if (!AppConfig.isSignedIn) {
                        owner.activity.showLoginDialog();
                        break;
                    }
                    File file = new File(owner.activity.getRecordFilePath());

                    // With replyFlag set, the reply target is pendingComment when present,
                    // otherwise selectedComment; its id and U_id are sent with the flag "1".
                    // Without replyFlag, both are null and the flag is "0".
                    if (owner.activity.replyFlag) {
                        if (owner.activity.pendingComment != null) {
                            // The duration is sent as whole seconds in text form, for example "13"
                            // for a recordDuration of 13.0.
                            owner.activity.uploadVoice(owner.activity.liaobaBean.getBid(), 42, "", file, ""
                                    + (int) LiaobaDetailActivity.recordDuration / 1, owner.activity.pendingComment.getId(), owner.activity.pendingComment.getU_id(),
                                    "1");

                        } else {
                            owner.activity.uploadVoice(owner.activity.liaobaBean.getBid(), 42, "", file, ""
                                    + (int) LiaobaDetailActivity.recordDuration / 1, owner.activity.selectedComment.getId(), owner.activity.selectedComment.getU_id(),
                                    "1");
                        }

                    } else {
                        owner.activity.uploadVoice(owner.activity.liaobaBean.getBid(), 42, "", file, ""
                                + (int) LiaobaDetailActivity.recordDuration / 1, null, null, "0");
                    }
                }
                break;
            case 1:
                owner.activity.updateDurationText();
                owner.activity.updateVolumeImage();
                break;
        }
    }
}
