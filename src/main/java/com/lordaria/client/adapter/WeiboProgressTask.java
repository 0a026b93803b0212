package com.lordaria.client.adapter;

import java.util.TimerTask;

class WeiboProgressTask extends TimerTask {
    final WeiboCommentAdapter adapter;

    WeiboProgressTask(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Progress is not pushed while the user is pressing the bar. The task runs off the main
        // thread, so it hands the update to a handler.
        if(adapter.audioPlayer != null && adapter.audioPlayer.isPlaying() && !adapter.playerView.getProgressView().isPressed()) {
            adapter.progressHandler.sendEmptyMessage(0);
        }
    }
}
