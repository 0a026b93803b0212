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
        // Uses currentBean, the last bound row, as the bid.
        adapter.postPlayCount(String.valueOf(42), adapter.currentBean.getBid());
    }

    @Override
    public void onPlayCompleted(VoicePlayer player) {
    }
}
