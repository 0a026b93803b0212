package com.lordaria.yiaclient.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AppUtils;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.IOException;

/**
 * Hold-to-record button: pressing starts recording, and releasing or cancelling stops it and
 * uploads the clip as a voice comment.
 */
class MvRecordTouchListener
    implements android.view.View.OnTouchListener
{
    final YinyueMVCommentActivity activity;

    public boolean onTouch(View view, MotionEvent event)
    {
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN: // pressed: start recording
            if(AppUtils.isSdCardMounted())
            {
                activity.downVoiceButton.setBackgroundResource(R.drawable.yuyin_down);
                activity.downVoiceButton.setText(R.string.luyin_down);
                // The static recordState guards against starting a second recorder while one is
                // still running.
                if(YinyueMVCommentActivity.recordState != AudioRecorder.STATE_RECORDING)
                {
                    activity.audioRecorder = new AudioRecorder(AudioRecorder.RECORD_FILE_NAME);
                    activity.audioRecorder.initWakeLock(activity);
                    YinyueMVCommentActivity.recordState = AudioRecorder.STATE_RECORDING;
                    activity.showRecordDialog();
                    // A failed start puts the state back to idle and closes the dialog, so the
                    // timer does not start and the release sends nothing.
                    try
                    {
                        activity.audioRecorder.start();
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_IDLE;
                        if(activity.recordDialog.isShowing()) activity.recordDialog.dismiss();
                        return false;
                    }
                    catch(RuntimeException e)
                    {
                        e.printStackTrace();
                        YinyueMVCommentActivity.recordState = AudioRecorder.STATE_IDLE;
                        if(activity.recordDialog.isShowing()) activity.recordDialog.dismiss();
                        return false;
                    }
                    activity.startTimer();
                }
            } else
            {
                Toast.makeText(activity, "\u5F55\u97F3\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5SD\u5361", Toast.LENGTH_SHORT).show();
            }
            break;

        case MotionEvent.ACTION_UP: // released or cancelled: stop recording and send
        case MotionEvent.ACTION_CANCEL:
            activity.downVoiceButton.setBackgroundResource(R.drawable.yuyin_up);
            activity.downVoiceButton.setText(R.string.luyin_up);
            // Only a press that actually started recording is stopped and sent.
            if(YinyueMVCommentActivity.recordState == AudioRecorder.STATE_RECORDING)
            {
                YinyueMVCommentActivity.recordState = AudioRecorder.STATE_PAUSED;
                if(activity.recordDialog.isShowing())
                    activity.recordDialog.dismiss();
                try
                {
                    activity.audioRecorder.stop();
                    YinyueMVCommentActivity.soundAmplitude = 0.0D;
                }
                catch(RuntimeException e)
                {
                    e.printStackTrace();
                }
                // Round the duration up to whole seconds; anything under one second counts as zero
                String parts[] = String.valueOf(YinyueMVCommentActivity.recordSeconds).split("\\.");
                if(Integer.parseInt(parts[1]) > 0 && Integer.parseInt(parts[0]) == 0)
                    YinyueMVCommentActivity.recordSeconds = 0.0F;
                else
                if(Integer.parseInt(parts[1]) > 0 && Integer.parseInt(parts[0]) != 0)
                    YinyueMVCommentActivity.recordSeconds = Integer.parseInt(parts[0]) + 1;
                else
                    YinyueMVCommentActivity.recordSeconds = Integer.parseInt(parts[0]);
                // A clip below MIN_RECORD_SECONDS is dropped and the state returns to idle.
                if(YinyueMVCommentActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC)
                {
                    Toast.makeText(activity, "\u5F55\u97F3\u65F6\u95F4\u592A\u77ED", Toast.LENGTH_SHORT).show();
                    YinyueMVCommentActivity.recordState = AudioRecorder.STATE_IDLE;
                } else
                if(!AppConfig.isSignedIn)
                {
                    activity.showLoginDialog();
                } else
                {
                    File file = new File(activity.getRecordPath());
                    // isMine marks reply mode. pendingComment is preferred, and selectedComment is
                    // used otherwise, so one of them must be non-null in that mode.
                    if(activity.isMine)
                    {
                        if(activity.pendingComment != null)
                            activity.uploadVoiceComment(activity.mv.getMvid(), activity.mv.getMd(), "", file, (new StringBuilder()).append("").append((int)YinyueMVCommentActivity.recordSeconds / 1).toString(), activity.pendingComment.getId(), activity.pendingComment.getU_id(), "1");
                        else
                            activity.uploadVoiceComment(activity.mv.getMvid(), activity.mv.getMd(), "", file, (new StringBuilder()).append("").append((int)YinyueMVCommentActivity.recordSeconds / 1).toString(), activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                    } else
                    {
                        // A top-level voice comment, with no parent id or user and a flag of "0".
                        activity.uploadVoiceComment(activity.mv.getMvid(), activity.mv.getMd(), "", file, (new StringBuilder()).append("").append((int)YinyueMVCommentActivity.recordSeconds / 1).toString(), null, null, "0");
                    }
                }
            }
            break;
        }
        return false;
    }

    MvRecordTouchListener(YinyueMVCommentActivity commentActivity)
    {
        activity = commentActivity;
    }
}
