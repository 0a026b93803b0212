package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class TopicPlayerCallback implements PlayerListener {

    final TopicListAdapter owner;

    TopicPlayerCallback(TopicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayStopped(VoicePlayer player) {

    }

    @Override
    public void onPlayCompleted(VoicePlayer player) {

    }

    @Override
    public void onPlayStarting(VoicePlayer player) {
        // Uses currentTopic, the last row bound, which need not be playingTopic.
        owner.postPlayCount(String.valueOf(42), owner.currentTopic
                .getLiaoBean().getBid());
    }

    @Override
    public void onPlayFailed(VoicePlayer player) {

    }

}
