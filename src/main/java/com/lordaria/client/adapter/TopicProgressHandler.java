/*
 * Handles each tick from TopicProgressTask on the handler's thread. It reads the player's position
 * and duration and moves the playing row's progress bar and time label to match.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class TopicProgressHandler extends Handler {

    final TopicListAdapter owner;

    TopicProgressHandler(TopicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int currentPosition = owner.player.getCurrentPosition();
        int total = owner.player.getDuration();
        Logger.error("定时器:现在长度=总长度", currentPosition + "=" + total);
        // A zero position shows 0" right away, even before a duration is known.
        if (currentPosition == 0) {
            owner.playerView.getTimeView().setText("0\"");
        }
        // The total > 0 check avoids dividing by zero. Position is scaled to the bar's max: with a
        // max of 360, position 5000 of 20000 gives 360*5000/20000 = 90.
        if (total > 0) {
            long pos = owner.playerView.getProgressView().getMax() * currentPosition / total;
            Logger.error("进度条前进长度", pos);
            owner.playerView.getProgressView().setProgress((int) pos);
            owner.playerView.getTimeView().setText(owner.player.millisToSeconds(currentPosition) + "\"");
        }
    }

}
