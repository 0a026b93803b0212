package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class LiaobaProgressHandler extends Handler {
    final LiaobaAdapter adapter;

    LiaobaProgressHandler(LiaobaAdapter liaobaAdapter) {
        adapter = liaobaAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        int currentPosition = adapter.player.getCurrentPosition();
        int duration = adapter.player.getDuration();
        Logger.error("定时器:现在长度=总长度", currentPosition + "=" + duration);
        if (currentPosition == 0) {
            adapter.playerView.getTimeView().setText("0\"");
        }
        if (duration > 0) {
            // Scales position to the view's maximum: with max 360, 5000 of 10000 ms gives 180.
            // Guarded against a zero duration.
            long progress = adapter.playerView.getProgressView().getMax() * currentPosition / duration;
            Logger.error("进度条前进长度", progress);
            adapter.playerView.getProgressView().setProgress((int) progress);
            adapter.playerView.getTimeView().setText(adapter.player.millisToSeconds(currentPosition) + "\"");
        }
    }
}
