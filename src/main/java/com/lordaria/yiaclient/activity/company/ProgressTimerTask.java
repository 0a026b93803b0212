/*
 * Runs on the Timer's background thread and, only while the player is playing and the progress bar
 * is not pressed, asks ProgressHandler to refresh the row on its own thread.
 */
package com.lordaria.yiaclient.activity.company;

import java.util.TimerTask;

/**
 * 描述：播放进度Timer Task
 */
class ProgressTimerTask extends TimerTask{
    final WeiboDetailAdapter adapter;

    ProgressTimerTask(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void run() {
        if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()
                && !adapter.currentPlayer.getProgressView().isPressed()) {
            adapter.progressHandler.sendEmptyMessage(0);
        }
    }

}
