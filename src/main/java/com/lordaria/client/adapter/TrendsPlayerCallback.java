package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Returns ActorTrendsAdapter's playing row to its idle look when the clip ends or fails.
 */
class TrendsPlayerCallback implements PlayerListener {
	final ActorTrendsAdapter owner;

	TrendsPlayerCallback(ActorTrendsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onPlayStarting(VoicePlayer player) {
	}

	@Override
	public void onPlayStopped(VoicePlayer player) {
	}

	@Override
	public void onPlayCompleted(VoicePlayer player) {
		owner.resetPlayer();
	}

	@Override
	public void onPlayFailed(VoicePlayer player) {
		owner.resetPlayer();
	}
}
