package com.lordaria.client.adapter;

import java.util.TimerTask;

/**
 * Runs on a Timer thread, so it only posts to the UI handler and never touches views.
 */
class AudioDetailProgressTimerTask extends TimerTask {

    AudioDetailProgressTimerTask(DetailAdapter detailAdapter) {
        adapter = detailAdapter;
    }
    
    final DetailAdapter adapter;

    @Override
    public void run() {
        // Skips the tick while the user presses the bar, so seeking is not overwritten.
        if (adapter.audioPlayer != null && adapter.audioPlayer.isPlaying() 
                && !adapter.currentPlayer.getProgressView().isPressed()) {
            adapter.progressHandler.sendEmptyMessage(0);
        }
    }
}
