/*
 * Counts recording time. Every 200 ms while recordState is recording, it adds 0.2 s to
 * recordSeconds, samples the recorder's peak amplitude and posts message 1 to RecordTimerHandler.
 * When the count reaches AudioRecorder.MAX_DURATION, it posts message 0 so the handler stops the
 * recording; a MAX_DURATION of 0 means no limit.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

class RecordTimerRunnable implements Runnable {
    final CompanyItemDetailActivity activity;
    Handler handler;

    RecordTimerRunnable(CompanyItemDetailActivity paramCompanyItemDetailActivity) {
        this.activity = paramCompanyItemDetailActivity;
        // The handler is built in the constructor, so it binds to the looper of the thread that
        // creates this object, not the thread that runs run().
        this.handler = new RecordTimerHandler(this);
    }

    @Override
    public void run() {
        // Each run starts the shared count from zero.
        CompanyItemDetailActivity.recordSeconds = 0;
        while (CompanyItemDetailActivity.recordState == AudioRecorder.STATE_RECORDING)
            if (CompanyItemDetailActivity.recordSeconds < AudioRecorder.MAX_DURATION || AudioRecorder.MAX_DURATION == 0) {
                try {
                    Thread.sleep(200L);
                    // The state is checked again after the sleep, so a stop during the wait adds
                    // no time and posts no update.
                    if (CompanyItemDetailActivity.recordState == AudioRecorder.STATE_RECORDING) {
                        CompanyItemDetailActivity.recordSeconds = (float) (0.2D + CompanyItemDetailActivity.recordSeconds);
                        CompanyItemDetailActivity.recordAmplitude = this.activity.audioRecorder.getMaxAmplitude();
                        this.handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        else
            this.handler.sendEmptyMessage(0);

    }
}
