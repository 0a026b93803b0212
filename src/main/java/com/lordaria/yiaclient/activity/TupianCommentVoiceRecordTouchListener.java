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
 * Hold-to-talk button. A press starts recording; a release or cancel stops the recording and
 * uploads it.
 */
class TupianCommentVoiceRecordTouchListener implements View.OnTouchListener {
    final TupianCommentActivity activity;

    TupianCommentVoiceRecordTouchListener(TupianCommentActivity tupiancommentactivity) {
        activity = tupiancommentactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // This value is returned only on the login path. Every other path returns false, so the
        // event keeps propagating.
        boolean flag = true;
        switch (motionevent.getAction()) {
        default:
            return false;

        // ACTION_DOWN. Login is checked before the SD card, so a user who is not logged in only
        // sees the login prompt.
        case MotionEvent.ACTION_DOWN:
            if (!AppConfig.isSignedIn) {
                activity.showLoginDialog();
                return flag;
            } else if (AppUtils.isSdCardMounted()) {
                activity.downSayButton.setBackgroundResource(R.drawable.yuyin_down);
                activity.downSayButton.setText(R.string.luyin_down);
                // A new press while already recording does not create a second recorder.
                if (TupianCommentActivity.recordState != AudioRecorder.STATE_RECORDING) {
                    activity.audioRecorder = new AudioRecorder(AudioRecorder.RECORD_FILE_NAME);
                    activity.audioRecorder.initWakeLock(activity);
                    // The state is set to recording before start(). If start() throws, the state
                    // returns to idle and the dialog is closed, so the next release does not stop or upload.
                    TupianCommentActivity.recordState = AudioRecorder.STATE_RECORDING;
                    activity.showRecordDialog();
                    try {
                        activity.audioRecorder.start();
                    } catch (IOException ioexception1) {
                        ioexception1.printStackTrace();
                        TupianCommentActivity.recordState = AudioRecorder.STATE_IDLE;
                        if (activity.recordDialog.isShowing())
                            activity.recordDialog.dismiss();
                        break;
                    } catch (RuntimeException runtimeexception1) {
                        runtimeexception1.printStackTrace();
                        TupianCommentActivity.recordState = AudioRecorder.STATE_IDLE;
                        if (activity.recordDialog.isShowing())
                            activity.recordDialog.dismiss();
                        break;
                    }
                    activity.startRecording();
                }
                break;
            } else {
                Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                break;
            }

        // ACTION_UP and ACTION_CANCEL both end the recording, so a gesture taken over by a parent
        // view still stops the recorder.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
            activity.downSayButton.setText(R.string.luyin_up);
            if (TupianCommentActivity.recordState == AudioRecorder.STATE_RECORDING) {
                // The state is changed first, so repeated up or cancel events stop and upload only
                // once.
                TupianCommentActivity.recordState = AudioRecorder.STATE_PAUSED;
                if (activity.recordDialog.isShowing())
                    activity.recordDialog.dismiss();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    activity.audioRecorder.stop();
                    TupianCommentActivity.recordAmplitude = 0D;
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                } catch (RuntimeException runtimeexception) {
                    runtimeexception.printStackTrace();
                }
                // Round up partial seconds; a recording under one second counts as zero
                String as[] = String.valueOf(TupianCommentActivity.recordSeconds).split("\\.");
                // A clip under one second, such as 0.4, becomes 0 and fails the length check
                // below. For example, 3.2 becomes 4, and 5.0 stays 5.
                if (Integer.parseInt(as[1]) > 0 && Integer.parseInt(as[0]) == 0) {
                    TupianCommentActivity.recordSeconds = 0.0F;
                } else if (Integer.parseInt(as[1]) > 0 && Integer.parseInt(as[0]) != 0) {
                    TupianCommentActivity.recordSeconds = 1 + Integer.parseInt(as[0]);
                } else {
                    TupianCommentActivity.recordSeconds = Integer.parseInt(as[0]);
                }
                // Clips shorter than the threshold are discarded, and the state returns to idle.
                if (TupianCommentActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
                    Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                    TupianCommentActivity.recordState = AudioRecorder.STATE_IDLE;
                    return false;
                }
                File file = new File(activity.getRecordPath());
                // The upload target follows the same rules as the message handler: top level when
                // not replying, otherwise replyComment or else selectedComment.
                if (!activity.replyMode) {
                    activity.uploadRecord(activity.image.getImgid(), activity.image.getMd(), "", file,
                            (new StringBuilder())
                                    .append((int) TupianCommentActivity.recordSeconds / 1)
                                    .toString(), null, null, "0");
                    return false;
                }
                if (activity.replyComment != null) {
                    activity.uploadRecord(activity.image.getImgid(), activity.image.getMd(), "", file,
                            (new StringBuilder())
                                    .append((int) TupianCommentActivity.recordSeconds / 1)
                                    .toString(), activity.replyComment.getId(),
                            activity.replyComment.getU_id(), "1");
                    return false;
                } else {
                    activity.uploadRecord(activity.image.getImgid(), activity.image.getMd(), "", file,
                            (new StringBuilder())
                                    .append((int) TupianCommentActivity.recordSeconds / 1)
                                    .toString(), activity.selectedComment.getId(),
                            activity.selectedComment.getU_id(), "1");
                }
            }
            break;
        }
        return false;
    }
}
