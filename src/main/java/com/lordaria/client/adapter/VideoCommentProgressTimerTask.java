package com.lordaria.client.adapter;

import java.util.TimerTask;

class VideoCommentProgressTimerTask extends TimerTask {
    final CommentListAdapter adapter;

    VideoCommentProgressTimerTask(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Runs off the main thread, so it only posts a message. Skipped while the user presses the
        // progress view, so dragging is not overwritten.
        if (adapter.voicePlayer != null && adapter.voicePlayer.isPlaying() && !adapter.playingView.getProgressView().isPressed()) {
            adapter.progressHandler.sendEmptyMessage(0);
        }
    }
}
