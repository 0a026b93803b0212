package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class WeiboPlayerStateListener implements PlayerListener {
    final WeiboCommentAdapter adapter;

    WeiboPlayerStateListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlayStarting(VoicePlayer audioPlayer) {
        // Both start and stop reset the player UI. The start visuals are applied later through
        // PlayHandler's message 111.
        adapter.resetPlayer();
    }

    @Override
    public void onPlayStopped(VoicePlayer audioPlayer) {
        adapter.resetPlayer();
    }

    @Override
    public void onPlayCompleted(VoicePlayer audioPlayer) {
    }

    @Override
    public void onPlayFailed(VoicePlayer audioPlayer) {
    }
}
