package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class PlayerStateListener implements PlayerListener {
    final WeiboCommentAdapter weibo;

    PlayerStateListener(WeiboCommentAdapter weibo) {
        this.weibo = weibo;
    }

    @Override
    public void onPlayerStarted(VoicePlayer audioPlayer) {
        // Both start and pause reset the player UI. The start visuals are applied later through
        // PlayHandler's message 111.
        weibo.resetPlayer();
    }

    @Override
    public void onPlayerPaused(VoicePlayer audioPlayer) {
        weibo.resetPlayer();
    }

    @Override
    public void onPlayerCompleted(VoicePlayer audioPlayer) {
    }

    @Override
    public void onPlayerError(VoicePlayer audioPlayer) {
    }
}
