/*
 * Runs once per timer tick and moves the selected row's progress bar and seconds label to the
 * player's current position.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class ProgressHandler extends Handler {

	final CommentAdapter adapter;

	ProgressHandler(CommentAdapter commentadapter) {
		this.adapter = commentadapter;
	}

	@Override
	public void handleMessage(Message message) {
		int current = this.adapter.player.getCurrentPosition();
		int duration = this.adapter.player.getDuration();
		Logger.error("定时器:现在长度=总长度", (new StringBuilder())
				.append(current).append("=").append(duration).toString());
		if (current == 0) {
			this.adapter.playerView.getTimeView().setText("0\"");
		}
		// A zero duration skips the update, which avoids dividing by zero.
		if (duration > 0) {
			// The progress scales with the view's maximum: a max of 360 at 5000 of 20000 ms gives
			// 90.
			long progress = (this.adapter.playerView.getProgressView().getMax() * current) / duration;
			Logger.error("进度条前进长度", progress);
			this.adapter.playerView.getProgressView().setProgress((int) progress);
			this.adapter.playerView.getTimeView().setText(
					(new StringBuilder())
							.append(
									this.adapter.player
											.millisToSeconds(current)).append("\"")
							.toString());
		}
	}
}
