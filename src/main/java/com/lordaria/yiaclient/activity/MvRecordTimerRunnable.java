package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

/**
 * Runs off the main thread while recording. It counts time in 0.2-second steps, reads the
 * amplitude, and signals the handler.
 */
class MvRecordTimerRunnable implements Runnable {
    final YinyueMVCommentActivity activity;
    Handler handler;

    MvRecordTimerRunnable(YinyueMVCommentActivity activity) {
        this.activity = activity;
        this.handler = new MvRecordHandler(this);
    }

    @Override
    public void run() {

        activity.recordSeconds = 0;
        while (activity.recordState == AudioRecorder.STATE_RECORDING) {
            // When MAX_DURATION is 0 there is no limit. Once the limit is reached, message 0 is
            // sent once and the loop ends.
            if (activity.recordSeconds >= AudioRecorder.MAX_DURATION && AudioRecorder.MAX_DURATION != 0) {
                handler.sendEmptyMessage(0);
                break;
            } else {
                try {
                    Thread.sleep(200);
                    // The state is checked again after sleeping, so a stop during the sleep does
                    // not add time.
                    if (activity.recordState == AudioRecorder.STATE_RECORDING) {
                        activity.recordSeconds += 0.2;
                        activity.soundAmplitude = activity.audioRecorder.getMaxAmplitude();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
