/*
 * Counts recording time on a background thread in 200 ms steps. After each step it stores the
 * elapsed seconds and the current amplitude in LiaobaDetailActivity's static fields and posts
 * message 1 to RecordTimerHandler.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;

import com.lordaria.client.util.AudioRecorder;

/**
 * 录音时间计时器
 */
class RecordTimerRunnable implements Runnable {
    final LiaobaDetailActivity activity;
    Handler handler;

    RecordTimerRunnable(LiaobaDetailActivity activity) {
        this.activity = activity;
        // The handler is created in the constructor, so it posts to the Looper of the thread that
        // builds this runnable.
        handler = new RecordTimerHandler(this);
    }

    public void run() {
        // 从0秒开始计时
        LiaobaDetailActivity.recordDuration = 0;
        while (LiaobaDetailActivity.recordLimit == AudioRecorder.STATE_RECORDING) {
            // A MAX_DURATION of 0 means no limit. At the limit, 0 is sent once and the loop ends.
            if (LiaobaDetailActivity.recordDuration >= AudioRecorder.MAX_DURATION && AudioRecorder.MAX_DURATION != 0) {
                handler.sendEmptyMessage(0);
                break;
            }
            try {
                Thread.sleep(200);
                // Rechecked after the sleep so that a stop during the sleep adds no time and sends
                // no update.
                if (LiaobaDetailActivity.recordLimit == AudioRecorder.STATE_RECORDING) {
                    LiaobaDetailActivity.recordDuration = (float) (LiaobaDetailActivity.recordDuration + 0.2);
                    LiaobaDetailActivity.recordAmplitude = activity.audioRecorder.getMaxAmplitude();
                    handler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }// try
        }// while
    }// method
}
