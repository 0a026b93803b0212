/*
 * Drives hold-to-talk voice comments on the detail screen. A press with mounted storage restyles
 * the button and creates an AudioRecorder with a wake lock. It then marks the static recordLimit
 * as recording, shows the record dialog and starts capture. A release or a cancelled gesture stops
 * the recorder and rounds the static recordDuration to whole seconds. It then rejects a clip that
 * is too short, asks a signed-out user to log in, or uploads the file as a reply or as a top-level
 * comment. recordLimit and recordDuration are static on LiaobaDetailActivity, so their values are
 * shared across all instances.
 */
package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

class RecordTouchListener implements View.OnTouchListener {

    /**
     * This is the screen whose button, dialog, recorder and reply state this listener reads and
     * writes.
     */
    final LiaobaDetailActivity activity;

    RecordTouchListener(LiaobaDetailActivity liaobaDetailActivity) {
        activity = liaobaDetailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            // A press while recordLimit is already STATE_RECORDING
            // only restyles the button, so a second finger cannot start a second recorder.
            case MotionEvent.ACTION_DOWN:
                // Without mounted storage only a toast is shown. recordLimit is not set to
                // recording, so the release branch skips the stop and upload.
                if (AppUtils.isSdCardMounted()) {
                    activity.voiceDownButton.setBackgroundResource(R.drawable.yuyin_down);
                    activity.voiceDownButton.setText(R.string.luyin_down);
                    if (LiaobaDetailActivity.recordLimit != AudioRecorder.STATE_RECORDING) {
                        activity.audioRecorder = new AudioRecorder(AudioRecorder.RECORD_FILE_NAME);
                        activity.audioRecorder.initWakeLock(activity);
                        // The state is set before start(); when start() throws, it is reset to
                        // STATE_IDLE and the dialog is closed, so the release does not upload.
                        LiaobaDetailActivity.recordLimit = AudioRecorder.STATE_RECORDING;
                        activity.showRecordDialog();
                        try {
                            activity.audioRecorder.start();
                        } catch (IOException ioexception) {
                            ioexception.printStackTrace();
                            LiaobaDetailActivity.recordLimit = AudioRecorder.STATE_IDLE;
                            if (activity.recordDialog.isShowing()) activity.recordDialog.dismiss();
                            return false;
                        }
                        // startRecording runs only after start() has returned without throwing.
                        activity.startRecording();
                    }
                } else {
                    Toast.makeText(activity, "\u5F55\u97F3\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5SD\u5361", Toast.LENGTH_SHORT).show();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.voiceDownButton.setBackgroundResource(R.drawable.yuyin_up);
                activity.voiceDownButton.setText(R.string.luyin_up);
                // The state moves to STATE_PAUSED before the upload decision. Only the too-short
                // branch resets it to STATE_IDLE here, so a signed-out user leaves it paused.
                if (LiaobaDetailActivity.recordLimit == AudioRecorder.STATE_RECORDING) {
                    LiaobaDetailActivity.recordLimit = AudioRecorder.STATE_PAUSED;
                    if (activity.recordDialog.isShowing()) activity.recordDialog.dismiss();
                    try {
                        // keeps the IOException handler valid for the compiler
                        if (false) {
                            throw (IOException) null;
                        }
                        activity.audioRecorder.stop();
                        LiaobaDetailActivity.recordAmplitude = 0.0D;
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                    } catch (RuntimeException runtimeexception) {
                        runtimeexception.printStackTrace();
                    }
                    // partial seconds round up; anything under one second counts as zero
                    String rTime = String.valueOf(LiaobaDetailActivity.recordDuration);
                    // Traces through this code: 3.4 gives parts "3" and "4", which becomes 4; 0.7
                    // gives 0; 5.0 gives 5. Because the fraction part is compared as an integer,
                    // "3.05" also rounds up to 4.
                    String arrTimes[] = rTime.split("\\.");
                    if ((Integer.parseInt(arrTimes[1]) > 0) && (Integer.parseInt(arrTimes[0]) == 0)) {
                        LiaobaDetailActivity.recordDuration = 0f;
                    } else if ((Integer.parseInt(arrTimes[1]) > 0) && (Integer.parseInt(arrTimes[0]) != 0)) {
                        LiaobaDetailActivity.recordDuration = Integer.parseInt(arrTimes[0]) + 1;
                    } else {
                        LiaobaDetailActivity.recordDuration = Integer.parseInt(arrTimes[0]);
                    }
                    // Clips shorter than the AudioRecorder.AUDIO_SOURCE_MIC constant are dropped
                    // with a toast.
                    if (LiaobaDetailActivity.recordDuration < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(activity, "\u5F55\u97F3\u65F6\u95F4\u592A\u77ED", Toast.LENGTH_SHORT).show();
                        LiaobaDetailActivity.recordLimit = AudioRecorder.STATE_IDLE;
                    } else if (!AppConfig.isSignedIn) {
                        activity.showLoginDialog();
                    } else {
                        File recordFile = new File(activity.getRecordFilePath());
                        // In reply mode the target is pendingComment, which the reply action sets,
                        // and selectedComment only when pendingComment is null. The last argument
                        // is "1" for a reply and "0" for a top-level comment, which passes null
                        // target ids.
                        if (activity.replyFlag) {
                            if (activity.pendingComment != null)
                                activity.uploadVoice(activity.liaobaBean.getBid(), 42, "", recordFile, (int) LiaobaDetailActivity.recordDuration / 1 + "", activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                            else
                                activity.uploadVoice(activity.liaobaBean.getBid(), 42, "", recordFile, (int) LiaobaDetailActivity.recordDuration / 1 + "", activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                        } else {
                            activity.uploadVoice(activity.liaobaBean.getBid(), 42, "", recordFile, (int) LiaobaDetailActivity.recordDuration / 1 + "", null, null, "0");
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
            default:
                // Move and all other actions end here. Down, up and cancel also return false
                // below, so this listener never consumes an event.
                return false;
        }
        return false;
    }
}
