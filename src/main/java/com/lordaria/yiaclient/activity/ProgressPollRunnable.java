/*
 * Polls an audio recording every 200 ms while the shared static recordState says recording. Each
 * tick adds 0.2 to recordSeconds, samples the max amplitude and sends message 1 to a voice-record
 * handler. Message 0 goes out once when the duration limit is reached.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class ProgressPollRunnable implements Runnable {

    final TupianCommentActivity activity;
    Handler handler;

    ProgressPollRunnable(TupianCommentActivity activity) {
        super();
        this.activity = activity;
        handler = new TupianCommentVoiceRecordHandler(this);
    }

    public void run() {
        // The static counter is reset on each run, so every recording is timed from zero.
        TupianCommentActivity.recordSeconds = 0.0f;
        while (TupianCommentActivity.recordState == AudioRecorder.STATE_RECORDING) {
            // A MAX_DURATION of 0 means no limit. Past the limit, message 0 is sent once and the
            // loop ends.
            if ((TupianCommentActivity.recordSeconds >= AudioRecorder.MAX_DURATION) && (AudioRecorder.MAX_DURATION != 0)) {
                handler.sendEmptyMessage(0);
                break;
            } else {
                try {
                    Thread.sleep(200);
                    // The state is checked again after the sleep, so a stop during the pause adds
                    // no time and sends no update.
                    if (TupianCommentActivity.recordState == AudioRecorder.STATE_RECORDING) {
                        TupianCommentActivity.recordSeconds += 0.2;
                        TupianCommentActivity.recordAmplitude = activity.audioRecorder.getMaxAmplitude();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
