/*
 * Updates the current row's progress bar and elapsed-time text from the VoicePlayer's position, on
 * the handler's thread, each time ProgressTimerTask sends it a message.
 */
package com.lordaria.yiaclient.activity.company;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

/**
 * 描述：进度条Handler
 */
class ProgressHandler extends Handler{
    final WeiboDetailAdapter adapter;

    ProgressHandler(WeiboDetailAdapter weiboDetailAdapter) {
        this.adapter = weiboDetailAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        int curProgress = adapter.mediaPlayer.getCurrentPosition();
        int duration = adapter.mediaPlayer.getDuration();
        Logger.error("定时器:现在长度=总长度", curProgress + "=" + duration);
        if (curProgress == 0) {
            adapter.currentPlayer.getTimeView().setText("0\"");
        }
        if (duration > 0) {
            // The bar is scaled to its own max: with max 100, position 3000 and duration 12000,
            // pos is 25; the duration check above avoids dividing by zero.
            long pos = adapter.currentPlayer.getProgressView().getMax() * curProgress
                    / duration;
            adapter.currentPlayer.getProgressView().setProgress((int) pos);
            adapter.currentPlayer.getTimeView().setText(
                    adapter.mediaPlayer.millisToSeconds(curProgress) + "\"");
        }
    }

}
