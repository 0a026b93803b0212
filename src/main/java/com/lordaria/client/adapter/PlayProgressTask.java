/*
 * Timer task that, while audio plays, asks the progress handler to refresh the bar, skipping ticks
 * while the user presses it so a drag is not overwritten.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class PlayProgressTask extends TimerTask {
    private final MyTopicDetailAdapter adapter;

    PlayProgressTask(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void run() {
      if (adapter.player != null && adapter.player.isPlaying()) {
        if (!adapter.playerView.getProgressView().isPressed()) {
          adapter.progressHandler.sendEmptyMessage(0);
        }
      }
    }
  }
