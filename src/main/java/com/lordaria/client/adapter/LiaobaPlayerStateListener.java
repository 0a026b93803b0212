package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class LiaobaPlayerStateListener implements PlayerListener {
    final LiaobaAdapter adapter;

    LiaobaPlayerStateListener(LiaobaAdapter liaobaAdapter) {
        adapter = liaobaAdapter;
    }

    @Override
    public void onPlayStopped(VoicePlayer player) {
    }

    @Override
    public void onPlayFailed(VoicePlayer player) {
    }

    @Override
    public void onPlayStarting(VoicePlayer player) {
        // Counts the play on playingBean, the row whose play button started this clip.
        adapter.postPlayCount(String.valueOf(42), adapter.playingBean.getBid());
    }

    @Override
    public void onPlayCompleted(VoicePlayer player) {
    }
}
