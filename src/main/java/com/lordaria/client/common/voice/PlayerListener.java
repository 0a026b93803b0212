package com.lordaria.client.common.voice;

/**
 * Told by VoicePlayer when a clip starts, is stopped, plays to its end, or cannot be played.
 */
public interface PlayerListener {

	void onPlayStarting(VoicePlayer player);

	void onPlayStopped(VoicePlayer player);

	void onPlayCompleted(VoicePlayer player);

	void onPlayFailed(VoicePlayer player);
}
