package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

/**
 * Runs on the main thread and scales the playback position onto the progress bar.
 */
class AudioDetailProgressHandler extends Handler {
    AudioDetailProgressHandler(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }

    final DetailAdapter adapter;

    public void handleMessage(Message msg) {
        // update progress bar
        int nowCurrent = adapter.audioPlayer.getCurrentPosition();
        int total = adapter.audioPlayer.getDuration();
        Logger.error("定时器:现在长度=总长度", nowCurrent + "=" + total);
        if (nowCurrent == 0) {
        	adapter.currentPlayer.getTimeView().setText("0\"");
        }
        if (total > 0) {
            // Multiplies before dividing to keep precision. For example, max 360, 5000ms of
            // 20000ms gives 90. The product is int arithmetic and can overflow for long clips.
            long pos = adapter.currentPlayer.getProgressView().getMax() * nowCurrent / total;
            Logger.error("进度条前进长度", pos);
            adapter.currentPlayer.getProgressView().setProgress((int) pos);
            adapter.currentPlayer.getTimeView().setText(adapter.audioPlayer.millisToSeconds(nowCurrent) + "\"");
        }
    }
}
