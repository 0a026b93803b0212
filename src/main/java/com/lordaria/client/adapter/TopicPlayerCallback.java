package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class TopicPlayerCallback implements PlayerListener {

    final TopicListAdapter owner;

    TopicPlayerCallback(TopicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStopped(VoicePlayer player) {

    }

    @Override
    public void onCompleted(VoicePlayer player) {

    }

    @Override
    public void onStarted(VoicePlayer player) {
        // Uses currentTopic, the last row bound, which need not be playingTopic.
        owner.downloadVoice(String.valueOf(42), owner.currentTopic
                .getLiaoBean().getBid());
    }

    @Override
    public void onPaused(VoicePlayer player) {

    }

}
