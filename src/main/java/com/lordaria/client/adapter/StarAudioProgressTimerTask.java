package com.lordaria.client.adapter;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts a message; the handler updates the views.
 */
class StarAudioProgressTimerTask extends TimerTask {
	final StarAudioAdapter controller;
	
	StarAudioProgressTimerTask(StarAudioAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.audioPlayer != null && controller.playerView.getProgressView() != null) {

			// Skipped while the user holds the progress bar so the drag is not overwritten.
			if (controller.audioPlayer.isPlaying() && !controller.playerView.getProgressView().isPressed()) {
				controller.progressHandler.sendEmptyMessage(0);
			}
		}
	}
}
