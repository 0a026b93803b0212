/*
 * Moves the current PlayerView's progress bar and seconds label to the player's position each time
 * the progress task sends it a message.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class PlayProgressHandler extends Handler {
    final MyTopicDetailAdapter adapter;

    PlayProgressHandler(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
      int currentPosition = adapter.player.getCurrentPosition();
      int duration = adapter.player.getDuration();
      Logger.error("定时器:现在长度=总长度", currentPosition + "=" + duration);
      if (currentPosition == 0) {
        adapter.playerView.getTimeView().setText("0\"");
      }
      long pos;
      if (duration > 0) {
        // Scales the position to the bar's range: with max 100, position 3000 of 12000 gives 25. A
        // zero duration skips this step, avoiding division by zero.
        pos = adapter.playerView.getProgressView().getMax() * currentPosition / duration;
        Logger.error("进度条前进长度", pos);
        adapter.playerView.getProgressView().setProgress((int) pos);
        adapter.playerView.getTimeView().setText(
            adapter.player.millisToSeconds(currentPosition) + "\"");
      }
    }
  }
