/*
 * Handles VoiceRecordTimer's messages on the main thread. Message 1 refreshes the time and volume
 * display. Message 0 ends recording: it resets the talk button, stops the recorder, rounds the
 * elapsed time, and then uploads the file as a comment or reply. The state, seconds and volume are
 * static fields of MyTopicDetailActivity that are shared with the timer thread.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.yiaclient.activity.R;

import java.io.File;

class VoiceRecordHandler extends Handler
{
  final VoiceRecordTimer task;

  VoiceRecordHandler(VoiceRecordTimer paramVoiceRecordTimer)
  {
    task = paramVoiceRecordTimer;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      task.activity.downSayButton.setBackgroundResource(R.drawable.yuyin_up);
      task.activity.downSayButton.setText(R.string.luyin_up);
      // Only a recording that is still in progress is finished, so a repeated message 0 does
      // nothing more.
      if (MyTopicDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING)
      {
        MyTopicDetailActivity.recordStatus = AudioRecorder.STATE_PAUSED;
        if (task.activity.recordDialog.isShowing())
          task.activity.recordDialog.dismiss();
        try
        {
          // A failure to stop is printed, and processing carries on with the recorded time.
          task.activity.audioRecorder.stop();
          MyTopicDetailActivity.recordVolume = 0.0D;
        }
        catch (RuntimeException localRuntimeException)
        {
          localRuntimeException.printStackTrace();
        }
        // Round the recorded time to whole seconds
        String[] arrayOfString = String.valueOf(MyTopicDetailActivity.recordSeconds).split("\\.");
        // Example: 3.4 seconds splits into "3" and "4", and the fraction is above zero, so the
        // time becomes 4; exactly 3.0 stays at 3.
        if (Integer.parseInt(arrayOfString[1]) > 0)
          MyTopicDetailActivity.recordSeconds = (1 + Integer.parseInt(arrayOfString[0]));
        else if (Integer.parseInt(arrayOfString[1]) > 90)
          MyTopicDetailActivity.recordSeconds = 90.0F;
        else
          MyTopicDetailActivity.recordSeconds = Integer.parseInt(arrayOfString[0]);
        // Times below AudioRecorder.AUDIO_SOURCE_MIC are discarded, and the state returns to idle
        // without an upload.
        if (MyTopicDetailActivity.recordSeconds < AudioRecorder.AUDIO_SOURCE_MIC)
        {
          Toast.makeText(task.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
          MyTopicDetailActivity.recordStatus = AudioRecorder.STATE_IDLE;
          break;
        }
        if (!AppConfig.isSignedIn)
        {
          task.activity.showLoginDialog();
          break;
        }
        File localFile = new File(task.activity.getRecordFilePath());
        if (task.activity.isReplyMode)
        {
          // In reply mode, the target is replyComment when it is set and selectedComment
          // otherwise; its id and user id are sent with the flag "1". A plain comment passes nulls
          // and "0".
          if (task.activity.replyComment != null)
          {
            task.activity.uploadVoice(task.activity.topic.getBid(), 42, "", localFile, "" + (int) MyTopicDetailActivity.recordSeconds / 1, task.activity.replyComment.getId(), task.activity.replyComment.getU_id(), "1");
            break;
          }
          task.activity.uploadVoice(task.activity.topic.getBid(), 42, "", localFile, "" + (int) MyTopicDetailActivity.recordSeconds / 1, task.activity.selectedComment.getId(), task.activity.selectedComment.getU_id(), "1");
          break;
        }
        task.activity.uploadVoice(task.activity.topic.getBid(), 42, "", localFile, "" + (int) MyTopicDetailActivity.recordSeconds / 1, null, null, "0");
      }
      break;
    case 1:
      task.activity.updateRecordTime();
      task.activity.updateVolumeImage();
      break;
    default:
      break;
    }
  }
}
