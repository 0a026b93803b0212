/*
 * Receives the voice player's events. Completion and failure both reset the selected row's
 * controls through the adapter; stop and start events are ignored here.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class PlayerCallback implements PlayerListener {

	PlayerCallback(CommentAdapter commentadapter) {
		this.adapter = commentadapter;
	}

	@Override
	public void onPlayCompleted(VoicePlayer player) {
		this.adapter.resetPlayer();
	}

	@Override
	public void onPlayFailed(VoicePlayer player) {
		this.adapter.resetPlayer();
	}

	@Override
	public void onPlayStopped(VoicePlayer player) {
	}

	@Override
	public void onPlayStarting(VoicePlayer player) {
	}

	final CommentAdapter adapter;
}
