package com.lordaria.client.common.voice;

import android.media.MediaPlayer;

/**
 * Leaves info events (buffering, bad interleaving...) to the player; returns false so they count
 * as unhandled.
 */
class VoiceInfoListener implements MediaPlayer.OnInfoListener {
	final VoicePlayer voicePlayer;

	VoiceInfoListener(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
