/*
 * Starts, restarts or stops audio when a list row is clicked, working on state it shares with the
 * adapter: the audio now chosen, the player view that receives progress and the audio player
 * itself. Switching to another audio stops a playing one and resets playback first, and the player
 * view is assigned before playback starts so progress updates go to the clicked row.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class StarAudioClickListener implements View.OnClickListener {
	final StarAudioAdapter controller;
	
	StarAudioClickListener(StarAudioAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold the row index into the adapter's audio list, and the
		// player view is looked up inside that same clicked view.
		int position = (Integer) v.getTag();
		StarAudioBean audio = controller.audios.get(position);
		
		PlayerView pv = (PlayerView)v.findViewById(R.id.staraudio_item_playerview_new);
		if (controller.playingAudio != null) {
			// Same audio as before: a playing one is stopped, otherwise the row's view is rebound
			// and its URL is rebuilt and played again.
			if (controller.playingAudio.getVid().equals(audio.getVid())) {

				if (controller.audioPlayer.isPlaying()) {
					controller.audioPlayer.stop();
					controller.resetPlayback();
				} else {
					controller.playerView = pv;
					controller.audioPlayer.setUrl(
							controller.audioPlayer.buildSignedUrl("http://dtvoice.media-host.example/" + audio.getMcpath(), audio.getVid(), audio.getCctimes()));
					controller.audioPlayer.togglePlayOrDownload();
				}
			} else {
				if (controller.audioPlayer.isPlaying()) {
					controller.audioPlayer.stop();
					controller.resetPlayback();
				}
				controller.playingAudio = audio;
				controller.playerView = pv;
				controller.audioPlayer.setUrl(
						controller.audioPlayer.buildSignedUrl("http://dtvoice.media-host.example/" + audio.getMcpath(), audio.getVid(), audio.getCctimes()));
				controller.audioPlayer.togglePlayOrDownload();
			}
		} else {
			// Nothing chosen yet, so this audio becomes the current one without any stop.
			controller.playingAudio = audio;
			controller.playerView = pv;
			controller.audioPlayer.setUrl(
					controller.audioPlayer.buildSignedUrl("http://dtvoice.media-host.example/" + audio.getMcpath(), audio.getVid(), audio.getCctimes()));
			controller.audioPlayer.togglePlayOrDownload();
		}
	}
}
