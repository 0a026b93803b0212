package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.util.AudioRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Handles messages for the voice recording UI. "what" 0 ends a recording and uploads it, 1
 * refreshes the time and level display, and any other value is ignored.
 */
class TupianCommentVoiceRecordHandler extends Handler {
    final ProgressPollRunnable owner;

    TupianCommentVoiceRecordHandler(ProgressPollRunnable progressrunnable) {
        owner = progressrunnable;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            default:
                return;

            case 0:
                // Puts the button back to its released look before checking state, so the UI
                // resets even when no recording is active.
                owner.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
                owner.activity.downSayButton.setText(R.string.luyin_up);
                // Only a recording in progress is stopped and uploaded. Any other state leaves the
                // button reset and does nothing more.
                if(TupianCommentActivity.recordState == AudioRecorder.STATE_RECORDING) {
                    // The state is switched before stopping the recorder, so a second stop message
                    // finds the state no longer recording and skips the upload.
                    TupianCommentActivity.recordState = AudioRecorder.STATE_PAUSED;
                    if(owner.activity.recordDialog.isShowing()) {
                        owner.activity.recordDialog.dismiss();
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        owner.activity.audioRecorder.stop();
                        // The amplitude is cleared only when stop returns normally. If it throws,
                        // the value stays as it was.
                        TupianCommentActivity.recordAmplitude = 0.0D;
                    }
                    catch(IOException ioexception) {
                        ioexception.printStackTrace();
                    }
                    catch(RuntimeException runtimeexception) {
                        runtimeexception.printStackTrace();
                    }
                    // Round the recorded duration to whole seconds
                    String as[] = String.valueOf(TupianCommentActivity.recordSeconds).split("\\.");
                    // The digits after the decimal point are read as a whole integer. For example,
                    // 3.5 gives "5", which is above 0, so the value becomes 4.
                    if(Integer.parseInt(as[1]) > 0) {
                        TupianCommentActivity.recordSeconds = 1 + Integer.parseInt(as[0]);
                    }
                    else
                    if(Integer.parseInt(as[1]) > 90) {
                        // Any fraction part above 0 is already rounded up by the branch above, so
                        // this branch is not reached.
                        TupianCommentActivity.recordSeconds = 90F;
                    }
                    else
                    {
                        // A zero fraction keeps the whole part. For example, 12.0 gives 12.
                        TupianCommentActivity.recordSeconds = Integer.parseInt(as[0]);
                    }
                    // A recording shorter than this threshold is dropped. The state goes back to
                    // idle and nothing is uploaded.
                    if(TupianCommentActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC) {
                        Toast.makeText(owner.activity, "\u5F55\u97F3\u65F6\u95F4\u592A\u77ED", Toast.LENGTH_SHORT).show();
                        TupianCommentActivity.recordState = AudioRecorder.STATE_IDLE;
                        return;
                    }
                    File file = new File(owner.activity.getRecordPath());
                    // Outside reply mode the clip is posted as a top-level comment, with no target
                    // ids and a flag of "0".
                    if(!owner.activity.replyMode) {
                        owner.activity.uploadRecord(owner.activity.image.getImgid(), owner.activity.image.getMd(), "", file, new StringBuilder(String.valueOf((int)TupianCommentActivity.recordSeconds / 1)).toString(), null, null, "0");
                        return;
                    }
                    // A reply goes to replyComment when one is set, and otherwise to
                    // selectedComment. Either way the flag is "1".
                    if(owner.activity.replyComment != null) {
                        owner.activity.uploadRecord(owner.activity.image.getImgid(), owner.activity.image.getMd(), "", file, new StringBuilder(String.valueOf((int)TupianCommentActivity.recordSeconds / 1)).toString(), owner.activity.replyComment.getId(), owner.activity.replyComment.getU_id(), "1");
                        return;
                    } else {
                        owner.activity.uploadRecord(owner.activity.image.getImgid(), owner.activity.image.getMd(), "", file, new StringBuilder(String.valueOf((int)TupianCommentActivity.recordSeconds / 1)).toString(), owner.activity.selectedComment.getId(), owner.activity.selectedComment.getU_id(), "1");
                        return;
                    }
                }
                break;

            case 1:
                owner.activity.updateRecordTime();
                owner.activity.updateRecordLevel();
                return;
        }
    }
}
