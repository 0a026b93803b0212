package com.lordaria.client.common.voice;

import android.media.MediaPlayer;

/**
 * Nothing to do once a clip is prepared: playFile prepares synchronously and starts it itself.
 */
class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
	final VoicePlayer voicePlayer;

	VoicePreparedListener(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}
}
