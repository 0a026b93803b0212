package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

class VideoCommentProgressHandler extends Handler {
    final CommentListAdapter adapter;

    VideoCommentProgressHandler(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {

        int currentMillis = adapter.voicePlayer.getCurrentPosition(); // 当前播放位置
        int totalMillis = adapter.voicePlayer.getDuration(); // 声音总长度

        com.lordaria.client.util.Logger.error("定时器:现在长度=总长度", currentMillis + "=" + totalMillis);

        // Resets the time label to 0" at the start of a clip, even before the duration is known.
        if (currentMillis == 0) {
            adapter.playingView.getTimeView().setText("0\"");
        }

        // Avoids dividing by zero before the duration is known.
        if (totalMillis > 0) {
            // Scales position to the view's range; e.g. max 360, 3000 of 12000 ms gives 90. The
            // product is in int, so a huge max times millis could overflow.
            long playingWidth = adapter.playingView.getProgressView().getMax() * currentMillis / totalMillis;
            com.lordaria.client.util.Logger.error("进度条前进长度", playingWidth);
            adapter.playingView.getProgressView().setProgress((int) playingWidth);
            adapter.playingView.getTimeView().setText(adapter.voicePlayer.millisToSeconds(currentMillis) + "\"");
        }

    }
}
