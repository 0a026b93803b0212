package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Bridges player events to the adapter UI.
 */
class AudioDetailPlayerCallback implements PlayerListener {

    AudioDetailPlayerCallback(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }

    final DetailAdapter adapter;

    @Override
    public void onPlayStopped(VoicePlayer player) {
        adapter.resetPlayer();
    }

    @Override
    public void onPlayCompleted(VoicePlayer player) {
        adapter.resetPlayer();
    }

    @Override
    public void onPlayStarting(VoicePlayer player) {
        // Fires on every start, including comment clips, and always reports the post id with type
        // 21.
        adapter.postPlayCount(String.valueOf(21),
        		adapter.starAudio.getVid());
    }

    @Override
    public void onPlayFailed(VoicePlayer player) {
    }
}
