package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

/**
 * Runs on a worker thread that polls the static recording state and posts UI work to its handler.
 */
class VoiceRecordTimer implements Runnable
{
  final MyTopicDetailActivity activity;
  Handler handler;

  VoiceRecordTimer(MyTopicDetailActivity mytopicdetailactivity)
  {
    activity = mytopicdetailactivity;
    handler = new VoiceRecordHandler(this);
  }

  public void run()
  {
    // The count restarts at 0 for each recording.
    MyTopicDetailActivity.recordSeconds = 0.0F;
    // Ticks every 200 ms while recording; message 0 stops the recording, message 1 refreshes the UI
    while (MyTopicDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING)
    {
      // A MAX_DURATION of 0 means no limit. Once the limit is reached, message 0 is sent once and
      // the loop ends.
      if ((MyTopicDetailActivity.recordSeconds >= AudioRecorder.MAX_DURATION) && (AudioRecorder.MAX_DURATION != 0))
      {
        handler.sendEmptyMessage(0);
        break;
      }
      try
      {
        Thread.sleep(200L);
        // Rechecked after sleeping so a stop during the sleep adds no tick.
        if (MyTopicDetailActivity.recordStatus == AudioRecorder.STATE_RECORDING)
        {
          MyTopicDetailActivity.recordSeconds = (float)(0.2D + MyTopicDetailActivity.recordSeconds);
          MyTopicDetailActivity.recordVolume = activity.audioRecorder.getMaxAmplitude();
          handler.sendEmptyMessage(1);
        }
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
  }
}
