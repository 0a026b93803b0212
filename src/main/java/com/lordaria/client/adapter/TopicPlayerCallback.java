/*
 * Player listener for the topic adapter that acts only when playback starts. It then posts a play
 * count of type "42" for the playing topic's bid. Stop, completion and failure do nothing here.
 */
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
        // Counts the play on playingTopic, the row whose play button started this clip.
        owner.postPlayCount(String.valueOf(42), owner.playingTopic
                .getLiaoBean().getBid());
    }

    @Override
    public void onPlayFailed(VoicePlayer player) {

    }

}
