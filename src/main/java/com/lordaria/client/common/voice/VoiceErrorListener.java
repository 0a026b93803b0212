/*
 * Reacts to a MediaPlayer error by clearing the player's playing flag, posting message 113 and
 * reporting failure to the optional listener.
 */
package com.lordaria.client.common.voice;

import android.media.MediaPlayer;

class VoiceErrorListener implements MediaPlayer.OnErrorListener {
	final VoicePlayer voicePlayer;
	
	VoiceErrorListener(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		voicePlayer.playing = false;
		voicePlayer.callbackHandler.sendEmptyMessage(113);
        if(voicePlayer.listener != null){
            voicePlayer.listener.onPlayFailed(voicePlayer);
        }
		// Returning false makes MediaPlayer also call the completion listener, which then finds
		// playing already false and takes its failure branch.
		return false;
	}
}
