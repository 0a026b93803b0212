/*
 * Turns recording timer messages into UI work for the recording screen, on the handler's looper
 * thread. Message 1 refreshes the time and volume display. Message 0, which the timer sends at the
 * maximum duration, stops recording, rounds the shared seconds count to a whole number, drops
 * clips that are too short and otherwise uploads the file as a voice comment. The reply target
 * comes from isOwner, replyComment and selectedComment, which the comment panel sets.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

// 用于处理录音消息的Handler类
class RecordingHandler extends Handler {
    final RecordingTimerRunnable runnable;

    RecordingHandler(RecordingTimerRunnable runnable) {
        this.runnable = runnable;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {
            // 超时
            case 0:
                // 更改按钮图标
                runnable.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
                runnable.activity.downSayButton.setText(R.string.luyin_up);

                // Acts only if still recording; switching mode to paused first also ends the timer
                // loop, which polls this mode.
                if (StarAudioDetailActivity.mode == AudioRecorder.STATE_RECORDING) {
                    StarAudioDetailActivity.mode = AudioRecorder.STATE_PAUSED;
                    // 终止录音
                    if (runnable.activity.recordDialog.isShowing()) {
                        runnable.activity.recordDialog.dismiss();
                    }

                    // A RuntimeException from stop is caught and printed, so the rest of the
                    // handling still runs.
                    try {
                        runnable.activity.recorder.stop();
                        StarAudioDetailActivity.volume = 0;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // 将录音时间转化为整数，如果有小数部分则补全
                    String timerStr = String.valueOf(StarAudioDetailActivity.seconds);
                    // Splits the decimal text of seconds. "3.4" gives 4, "5.0" stays 5, and a
                    // fraction above 90 rounds up as well.
                    String[] temp = timerStr.split("\\.");

                    if (Integer.parseInt(temp[1]) > 0 && Integer.parseInt(temp[1]) < 90) {
                        StarAudioDetailActivity.seconds = Integer.parseInt(temp[0]) + 1;
                    } else if (Integer.parseInt(temp[1]) > 90) {
                        StarAudioDetailActivity.seconds = Integer.parseInt(temp[0]) + 1;
                    } else StarAudioDetailActivity.seconds = Integer.parseInt(temp[0]);

                    // 如果时间太短，不保存，并提示时间太短
                    if (StarAudioDetailActivity.seconds < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(runnable.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        StarAudioDetailActivity.mode = AudioRecorder.STATE_IDLE;
                    }
                    // 否则发布语音评论信息
                    else {
                        // 如果没有网络，则弹出提示对话框
                        if (!AppConfig.isSignedIn) {
                            runnable.activity.showLoginDialog();
                        }
                        // 如果网络正常，则发送语音评论
                        else {
                            File file = new File(runnable.activity.getRecordPath());

                            // 主人点击评论，发送语音自评
                            if (runnable.activity.isOwner) {
                                // 引用评论
                                if (runnable.activity.replyComment != null) {
                                    // A reply targets replyComment's id and author id with flag
                                    // "1"; the duration goes as whole-second text, so 4.0 becomes
                                    // "4".
                                    runnable.activity.uploadAudioComment(runnable.activity.pid, 21, "", file
                                            , "" + (int) StarAudioDetailActivity.seconds / 1, runnable.activity.replyComment.getId(), runnable.activity.replyComment.getU_id(), "1");
                                }
                                // 长按自己的评论，然后点击“评论”
                                else {
                                    // With no reply target, the owner's comment falls back to
                                    // selectedComment, which must be non-null here.
                                    runnable.activity.uploadAudioComment(runnable.activity.pid, 21, "", file
                                            , "" + (int) StarAudioDetailActivity.seconds / 1, runnable.activity.selectedComment.getId(), runnable.activity.selectedComment.getU_id(), "1");
                                }
                            }
                            // 主人以外的用户点击评论，发送语音评楼主的评论
                            else {
                                // Other users comment on the audio itself, with null target ids
                                // and flag "0".
                                runnable.activity.uploadAudioComment(runnable.activity.pid, 21, "", file
                                        , "" + (int) StarAudioDetailActivity.seconds / 1, null, null, "0");
                            }
                        }
                    }
                }

                break;

            // 录音中
            case 1:
                // 更新录音时间
                runnable.activity.updateRecordTime();
                // 更新声音图标
                runnable.activity.updateVolumeIcon();
                break;
        }

    }
}
