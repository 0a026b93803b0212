package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Bridges player events to the adapter: stop and completion reset the UI, and start triggers
 * postPlayCount.
 */
class PlaybackListener implements PlayerListener {
	final StarAudioAdapter owner;

	PlaybackListener(StarAudioAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onPlayStopped(VoicePlayer player) {
		owner.resetPlayback();

	}

	@Override
	public void onPlayStarting(VoicePlayer player) {
		// Runs postPlayCount with type 21 for the clip that has started; playingAudio is set before
		// playback begins.
		owner.postPlayCount(String.valueOf(21), owner.playingAudio.getVid());
	}

	@Override
	public void onPlayFailed(VoicePlayer player) {

	}

	@Override
	public void onPlayCompleted(VoicePlayer player) {
		owner.resetPlayback();
	}

}
