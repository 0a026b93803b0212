/*
 * Handles the end of a MediaPlayer run for a VoicePlayer: it reads and clears the player's playing
 * flag, posts a message to the player's handler and notifies its optional listener.
 */
package com.lordaria.client.common.voice;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer voicePlayer;
	
	VoiceCompletionListener(VoicePlayer voicePlayer) {
		this.voicePlayer = voicePlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// VoiceErrorListener clears this flag before it returns false, so a completion that
		// follows an error takes the failure branch.
		if(voicePlayer.playing){
			voicePlayer.playing = false;
			voicePlayer.callbackHandler.sendEmptyMessage(112);
			if(voicePlayer.listener != null)
			voicePlayer.listener.onPlayCompleted(voicePlayer);
		}else{
			voicePlayer.callbackHandler.sendEmptyMessage(113);
			if(voicePlayer.listener != null)
			voicePlayer.listener.onPlayFailed(voicePlayer);
		}
	}
}
