/*
 * Restarts the fragment's welcome video each time it finishes, so it loops on screen for as long
 * as the fragment keeps it.
 */
package com.lordaria.yiaclient.activity.company;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final CompanyHomeFragment homeFragment;
	
	VideoCompletionListener(CompanyHomeFragment param) {
		homeFragment = param;
	}

	// loops the welcome video
	@Override
	public void onCompletion(MediaPlayer player) {
		homeFragment.videoView.start();
		homeFragment.videoView.requestFocus();
	}
}
