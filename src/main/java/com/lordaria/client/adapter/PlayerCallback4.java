package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Resets the row when playback ends or is interrupted; pause and resume leave the look unchanged.
 */
class PlayerCallback4 implements PlayerListener {

	final CommentAdapter2 adapter;

	PlayerCallback4(CommentAdapter2 adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onInterrupted(VoicePlayer audioPlayer) {
		adapter.resetPlayState();
	}

	@Override
	public void onCompleted(VoicePlayer audioPlayer) {
		adapter.resetPlayState();
	}

	@Override
	public void onPaused(VoicePlayer audioPlayer) {

	}

	@Override
	public void onResumed(VoicePlayer audioPlayer) {

	}
}
