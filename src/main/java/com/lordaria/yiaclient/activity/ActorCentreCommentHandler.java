/*
 * Routes playback messages posted to this handler into ActorCentreCommentActivity, whose timer,
 * timer task and current player view it reads and replaces. Message 111 shows the playing state
 * and restarts progress polling; 110, 112 and 113 stop playback, 113 after a toast; any other code
 * is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class ActorCentreCommentHandler extends Handler {

    final ActorCentreCommentActivity activity;

    ActorCentreCommentHandler(ActorCentreCommentActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 开始播放
            case 111:
                activity.showPlaying();
                // Cancels the old timer and task before creating new ones, so a repeated 111 never
                // leaves two schedules running. The new task runs at once and then every 200 ms,
                // after the progress bar is reset to 0.
                if (activity.timer != null)
                    activity.timer.cancel();
                if (activity.timerTask != null)
                    activity.timerTask.cancel();
                if (activity.currentPlayerView.getProgressView() != null)
                    activity.currentPlayerView.getProgressView().setProgress(0);
                activity.timer = new Timer();
                activity.timerTask = activity.createTimerTask();
                activity.timer.schedule(activity.timerTask, 0L, 200L);
                break;

            case 110:
                activity.stopPlaying();
                break;

            // 播放错误
            case 113:
                Toast.makeText(activity, "声音文件格式不支持，不能播放！",
                        Toast.LENGTH_SHORT).show();
                activity.stopPlaying();
                break;

            case 112:
                activity.stopPlaying();
                break;

            default:
                break;
        }
    }

}
