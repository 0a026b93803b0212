package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Press-and-hold voice comment button; a press starts a recording and a release or cancel stops it
 * and uploads it.
 */
class VideoVoiceRecordTouchListener implements View.OnTouchListener {
    final VideoDetailActivity activity;

    VideoVoiceRecordTouchListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            // ACTION_DOWN. A second press while recordStatus is already STATE_RECORDING only
            // restyles the button and starts nothing.
            case MotionEvent.ACTION_DOWN:
                if(AppUtils.isSdCardMounted()) {
                    this.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_down);
                    this.activity.downSayButton.setText(R.string.luyin_down);
                    if(VideoDetailActivity.recordStatus != AudioRecorder.STATE_RECORDING) {
                        this.activity.recordManager = new AudioRecorder(AudioRecorder.RECORD_FILE_NAME);
                        this.activity.recordManager.initWakeLock(this.activity);
                        // Status is set before start() and goes back to idle if start() throws,
                        // so the release path then does nothing.
                        VideoDetailActivity.recordStatus = AudioRecorder.STATE_RECORDING;
                        this.activity.showRecordDialog();

                        try {
                            this.activity.recordManager.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            VideoDetailActivity.recordStatus = AudioRecorder.STATE_IDLE;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            VideoDetailActivity.recordStatus = AudioRecorder.STATE_IDLE;
                        }

                        // Runs only when start() succeeded; otherwise the dialog is closed.
                        if(VideoDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING) {
                            this.activity.startRecordThread();
                        } else if(this.activity.recordDialog.isShowing()) {
                            this.activity.recordDialog.dismiss();
                        }
                    }
                } else {
                    Toast.makeText(this.activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                }
                break;
            // ACTION_UP and ACTION_CANCEL share the stop path, so a gesture taken over by a parent
            // view still ends the recording.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
                this.activity.downSayButton.setText(R.string.luyin_up);
                // Only acts on a running recording, so a repeated UP or CANCEL cannot upload
                // twice.
                if(VideoDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING) {
                    VideoDetailActivity.recordStatus = AudioRecorder.STATE_PAUSED;
                    if(this.activity.recordDialog.isShowing()) {
                        this.activity.recordDialog.dismiss();
                    }

                    try {
                        this.activity.recordManager.stop();
                        VideoDetailActivity.recordAmplitude = 0.0D;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // round partial seconds up; anything under one second counts as zero
                    String[] levelSecond = String.valueOf(VideoDetailActivity.recordLength).split("\\.");
                    // Works on the decimal text of the float: 0.4 becomes 0, 3.2 becomes 4, 5.0
                    // stays 5. This assumes the text has a fractional part and no exponent form.
                    if(Integer.parseInt(levelSecond[1]) > 0 && Integer.parseInt(levelSecond[0])== 0) {
                        VideoDetailActivity.recordLength = 0.0F;
                    } else if(Integer.parseInt(levelSecond[1]) > 0 && Integer.parseInt(levelSecond[0]) != 0) {
                        VideoDetailActivity.recordLength = (float)(Integer.parseInt(levelSecond[0]) + 1);
                    } else {
                        VideoDetailActivity.recordLength = (float)Integer.parseInt(levelSecond[0]);
                    }

                    // Compares the rounded length with AUDIO_SOURCE_MIC; a length that fails this
                    // check resets the status to idle and uploads nothing.
                    if(VideoDetailActivity.recordLength < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(this.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        VideoDetailActivity.recordStatus = AudioRecorder.STATE_IDLE;
                    } else if(!AppConfig.isSignedIn) {
                        this.activity.showLoginDialog();
                    } else {
                        File recordFile = new File(this.activity.getRecordFilePath());
                        // In reply mode the reply target is pendingComment if set, otherwise
                        // selectedComment; the last argument "1" marks a reply and "0" a top-level
                        // comment.
                        if(this.activity.isAuthor) {
                            if(null != this.activity.pendingComment) {
                                this.activity.uploadVoiceComment(this.activity.videoBean.getVid(), this.activity.videoBean.getMd(), "", recordFile, (int)VideoDetailActivity.recordLength / 1 + "", this.activity.pendingComment.getId(), this.activity.pendingComment.getU_id(), "1");
                            } else {
                                this.activity.uploadVoiceComment(this.activity.videoBean.getVid(), this.activity.videoBean.getMd(), "", recordFile, (int)VideoDetailActivity.recordLength / 1 + "", this.activity.selectedComment.getId(), this.activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            this.activity.uploadVoiceComment(this.activity.videoBean.getVid(), this.activity.videoBean.getMd(), "", recordFile, (int)VideoDetailActivity.recordLength / 1 + "", null, null, "0");
                        }
                    }
                }
        }

        // Returns false so the button's own touch handling still runs.
        return false;
    }
}
