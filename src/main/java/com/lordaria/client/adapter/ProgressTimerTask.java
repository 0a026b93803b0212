/*
 * Timer-thread task that posts a tick to the adapter's progress handler only while the player is
 * playing and the progress view is not pressed. The view is then updated on the handler's thread.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	ProgressTimerTask(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (adapter.player != null && adapter.player.isPlaying() && !adapter.playerView.getProgressView().isPressed()) {
			adapter.progressHandler.sendEmptyMessage(0);
		}
	}

	final CommentAdapter adapter;
}
