/*
 * Runs on the Timer's own thread and, only while the player exists, is playing and its progress
 * bar isn't being pressed, sends message 0 so playHandler can advance the bar.
 */
package com.lordaria.yiaclient.activity;

import java.util.TimerTask;

/**
 * 用于推动进度条的定时任务
 */
class ActorCentreCommentPollTask extends TimerTask {

    final ActorCentreCommentActivity activity;

    ActorCentreCommentPollTask(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.audioPlayer != null && activity.audioPlayer.isPlaying()
                && !activity.currentPlayerView.getProgressView().isPressed()) {
            activity.playHandler.sendEmptyMessage(0);
        }
    }
}
