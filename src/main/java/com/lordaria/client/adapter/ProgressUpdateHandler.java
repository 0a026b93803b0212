/*
 * Refreshes the adapter's current player view (progress bar and seconds label) from the audio
 * player's position each time a message arrives, whatever the message holds.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

class ProgressUpdateHandler extends Handler {
	final StarAudioAdapter controller;
	
	ProgressUpdateHandler(StarAudioAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		
		int position = controller.audioPlayer.getCurrentPosition();
		int duration = controller.audioPlayer.getDuration();

		// At position zero the label is reset even when the duration is not yet known.
		if (0 == position) {
			controller.playerView.getTimeView().setText("0\"");
		}

		if (duration > 0) {
			// Scales the position into the bar's range, for example a max of 100, position 30000
			// and duration 60000 give 50.
			long progress = controller.playerView.getProgressView().getMax() * position / duration;

			controller.playerView.getProgressView().setProgress((int) progress);

			controller.playerView.getTimeView().setText(
					controller.audioPlayer.millisToSeconds(position) + "\"");
		}
	}

}
