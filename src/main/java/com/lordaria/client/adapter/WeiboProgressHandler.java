package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class WeiboProgressHandler extends Handler {
    final WeiboCommentAdapter weibo;

    WeiboProgressHandler(WeiboCommentAdapter weibo) {
        this.weibo = weibo;
    }

    @Override
    public void handleMessage(Message msg) {
        long duration;
        int currentLong = weibo.audioPlayer.getCurrentPosition();
        int durationTotal = weibo.audioPlayer.getDuration();
        Logger.error("定时器:现在长度=总长度", currentLong + "=" + durationTotal);

        if (currentLong == 0) {
            weibo.player.getTimeView().setText("0\"");
        }
        if (durationTotal > 0) {
            // This scales the playback position to the bar's range. For example, max 360, position
            // 5000 and duration 20000 give 90. The guard above prevents division by zero.
            duration = weibo.player.getProgressView().getMax()	* currentLong / durationTotal;
            weibo.player.getProgressView().setProgress((int) duration);
            weibo.player.getTimeView().setText(weibo.audioPlayer.millisToSeconds(currentLong) + "\"");
        }
    }
}
