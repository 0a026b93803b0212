/*
 * Handles the voice player's status messages. Message 111 shows the playing state and restarts the
 * progress timer, which ticks every 200 ms with no initial delay; messages 110, 112 and 113 reset
 * the row.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class PlayerHandler extends Handler {

	final CommentAdapter adapter;

	PlayerHandler(CommentAdapter commentadapter) {
		this.adapter = commentadapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			adapter.showPlayingState();
			// The old timer and task are cancelled first so that two timers never drive the same
			// view.
			if (this.adapter.progressTimer != null) {
				this.adapter.progressTimer.cancel();
			}
			if (this.adapter.progressTask != null) {
				this.adapter.progressTask.cancel();
			}

			if (this.adapter.playerView.getProgressView() != null) {
				this.adapter.playerView.getProgressView().setProgress(0);
			}
			this.adapter.progressTimer = new Timer();
			this.adapter.progressTask = this.adapter.createProgressTask();
			this.adapter.progressTimer.schedule(this.adapter.progressTask, 0,
					200);
			break;
		case 110:
			adapter.resetPlayer();
			break;
		case 113:
			adapter.resetPlayer();
			break;
		case 112:
			adapter.resetPlayer();
			break;

		}

	}
}
