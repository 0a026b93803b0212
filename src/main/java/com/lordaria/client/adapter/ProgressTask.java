/*
 * Timer job that sends message 0 to the adapter's progress handler while the shared player is
 * playing and the progress view is not pressed.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final LiaobaAdapter adapter;

    ProgressTask(LiaobaAdapter liaobaAdapter) {
        adapter = liaobaAdapter;
    }

    @Override
    public void run() {
        if (adapter.player != null && adapter.playerView.getProgressView() != null && adapter.player.isPlaying() && !adapter.playerView.getProgressView().isPressed()) {
            adapter.progressHandler.sendEmptyMessage(0);
        }
    }
}
