/*
 * Timer task, scheduled every 200 ms by TopicPlayHandler, that posts an empty message to
 * progressHandler while a clip plays and the progress bar is not pressed, so views are updated on
 * the handler's thread instead of the timer thread.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class TopicProgressTask extends TimerTask {

    final TopicListAdapter owner;

    TopicProgressTask(TopicListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player != null && owner.playerView.getProgressView()!= null) {
            if (owner.player.isPlaying()) {
                if (!owner.playerView.getProgressView().isPressed())
                    owner.progressHandler.sendEmptyMessage(0);
            }
        }
    }

}
