package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

// Press-and-hold recording of a voice comment on a topic.
class VoiceRecordTouchListener implements View.OnTouchListener {
    /**
     * Shares state with the hosting activity; the recorder, dialog and record status all live on
     * the activity, so this listener keeps none of its own.
     */
    final MyTopicDetailActivity activity;

    VoiceRecordTouchListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false from every branch lets the button's own touch handling still run.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (AppUtils.isSdCardMounted()) {
                    activity.downSayButton.setBackgroundResource(R.drawable.yuyin_down);
                    activity.downSayButton.setText(R.string.luyin_down);
                    // The record status is static on the activity, so a second press while
                    // recording does not start a second recorder.
                    if (MyTopicDetailActivity.recordStatus != AudioRecorder.STATE_RECORDING) {
                        // A new recorder is created for every recording and replaces the one kept
                        // on the activity.
                        activity.audioRecorder = new AudioRecorder(AudioRecorder.RECORD_FILE_NAME);
                        activity.audioRecorder.initWakeLock(activity);
                        // The status is set before the recorder starts; when start throws, it is
                        // reset to idle and the dialog is closed, so the release does not upload.
                        MyTopicDetailActivity.recordStatus = AudioRecorder.STATE_RECORDING;
                        activity.showRecordDialog();
                        try {
                            activity.audioRecorder.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyTopicDetailActivity.recordStatus = AudioRecorder.STATE_IDLE;
                            if (activity.recordDialog.isShowing()) activity.recordDialog.dismiss();
                            return false;
                        }
                        activity.startRecordThread();
                    }
                    break;
                } else {
                    // Without a mounted SD card nothing is recorded and the status stays as it
                    // was.
                    Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
                activity.downSayButton.setText(R.string.luyin_up);
                // Release only acts when a recording is in progress, so an UP or CANCEL after a
                // refused DOWN does nothing beyond resetting the button.
                if (MyTopicDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING) {
                    MyTopicDetailActivity.recordStatus = AudioRecorder.STATE_PAUSED;
                    if (activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    try {
                        activity.audioRecorder.stop();
                        // The volume resets only when stop returns normally.
                        MyTopicDetailActivity.recordVolume = 0.0;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // round the recorded length up to whole seconds; less than one second counts as zero
                    String str = String.valueOf(MyTopicDetailActivity.recordSeconds);
                    // This splits the decimal text of the seconds value, e.g. 3.4 gives "3" and
                    // "4". The code assumes the text has a fractional part.
                    String[] str_arr = str.split("\\.");
                    // For example, 0.6 seconds becomes 0, 3.4 becomes 4 and 3.0 stays 3.
                    if (Integer.parseInt(str_arr[1]) > 0 && Integer.parseInt(str_arr[0]) == 0) {
                        MyTopicDetailActivity.recordSeconds = 0;
                    } else if (Integer.parseInt(str_arr[1]) > 0 && Integer.parseInt(str_arr[0]) != 0) {
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(str_arr[0]) + 1;
                    } else {
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(str_arr[0]);
                    }
                    // Recordings shorter than this threshold are dropped, the status returns to
                    // idle, and nothing is uploaded.
                    if (MyTopicDetailActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        MyTopicDetailActivity.recordStatus = AudioRecorder.STATE_IDLE;
                        return false;
                    }
                    // When signed out, a login dialog is shown in place of
                    // uploading.
                    if (AppConfig.isSignedIn) {
                        File file = new File(activity.getRecordFilePath());
                        // A reply targets the stored reply comment, or the selected comment if
                        // none is stored, and sends "1"; a plain comment sends nulls and "0".
                        if (activity.isReplyMode) {
                            if (activity.replyComment != null) {
                                activity.uploadVoice(activity.topic.getBid(), 42,
                                        "", file,
                                        (int) MyTopicDetailActivity.recordSeconds / 1 + "",
                                        activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                            } else {
                                activity.uploadVoice(activity.topic.getBid(), 42,
                                        "", file,
                                        (int) MyTopicDetailActivity.recordSeconds / 1 + "",
                                        activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            activity.uploadVoice(activity.topic.getBid(),
                                    42, "", file, (int) MyTopicDetailActivity.recordSeconds / 1 + "", null, null, "0");
                        }
                    } else {
                        activity.showLoginDialog();
                    }
                }
                break;
        }
        return false;
    }
}
