/*
 * Bridges player callbacks to the adapter: stop and completion both reset the player state, start
 * reports a play count for the current feed item's bid, and failure is ignored.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class PlayerEventListener implements PlayerListener {
    private final MyTopicDetailAdapter adapter;

    PlayerEventListener(MyTopicDetailAdapter adapter) {
      this.adapter = adapter;
    }

    @Override
    public void onPlayStopped(VoicePlayer pplayer) {
      adapter.resetPlayer();
    }

    @Override
    public void onPlayCompleted(VoicePlayer player) {
      adapter.resetPlayer();
    }

    @Override
    public void onPlayStarting(VoicePlayer player) {
      // Reads liaoba, so it must be non-null when playback starts.
      adapter.postPlayCount(String.valueOf(42),
          adapter.liaoba.getBid());
    }

    @Override
    public void onPlayFailed(VoicePlayer player) {
      // no-op
    }

  }
