package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class WeiboProgressHandler extends Handler {
    final WeiboCommentAdapter adapter;

    WeiboProgressHandler(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        long duration;
        int currentLong = adapter.audioPlayer.getCurrentPosition();
        int durationTotal = adapter.audioPlayer.getDuration();
        Logger.error("定时器:现在长度=总长度", currentLong + "=" + durationTotal);

        if (currentLong == 0) {
            adapter.playerView.getTimeView().setText("0\"");
        }
        if (durationTotal > 0) {
            // This scales the playback position to the bar's range. For example, max 360, position
            // 5000 and duration 20000 give 90. The guard above prevents division by zero.
            duration = adapter.playerView.getProgressView().getMax()	* currentLong / durationTotal;
            adapter.playerView.getProgressView().setProgress((int) duration);
            adapter.playerView.getTimeView().setText(adapter.audioPlayer.millisToSeconds(currentLong) + "\"");
        }
    }
}
