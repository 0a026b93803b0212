package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Resets the row when playback ends or is stopped; start and failure leave the look unchanged.
 */
class MvCommentPlayerCallback implements PlayerListener {

	final MvCommentAdapter adapter;

	MvCommentPlayerCallback(MvCommentAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onPlayStopped(VoicePlayer audioPlayer) {
		adapter.resetPlayState();
	}

	@Override
	public void onPlayCompleted(VoicePlayer audioPlayer) {
		adapter.resetPlayState();
	}

	@Override
	public void onPlayFailed(VoicePlayer audioPlayer) {

	}

	@Override
	public void onPlayStarting(VoicePlayer audioPlayer) {

	}
}
