/*
 * Runnable that marks a download as requested and hands the player's current url to playUrl, on
 * whichever thread runs it.
 */
package com.lordaria.client.common.voice;

import com.lordaria.client.util.Logger;

class VoiceDownloader implements Runnable {		
	final VoicePlayer voicePlayer;
	
	VoiceDownloader(VoicePlayer voicePlayer) {
		 this.voicePlayer = voicePlayer;
	}

	@Override
	public void run() {
		Logger.error("下载", "=");
		voicePlayer.downloadRequested = true;
		voicePlayer.playUrl(voicePlayer.url);
	}
}
