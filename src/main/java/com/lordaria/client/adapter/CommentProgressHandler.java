/*
 * Runs on the handler's thread for each progress tick and copies the player's current position
 * into the active comment's progress bar and time label.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class CommentProgressHandler extends Handler {
    final MvCommentAdapter adapter;

	CommentProgressHandler(MvCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {

		int fPosition = adapter.player.getCurrentPosition();

		int duration = adapter.player.getDuration();
		Logger.error("定时器:现在长度=总长度", fPosition + "=" + duration);

		if (fPosition == 0) {
			adapter.currentPlayer.getTimeView().setText("0\"");
		}
		if (duration > 0) {// 安全

			// Scales position to bar length: with a max of 100, 3000 ms into a 12000 ms clip gives
			// 25; the duration>0 check avoids dividing by zero.
			long pos = adapter.currentPlayer.getProgressView().getMax() * fPosition / duration;// 这个是算出
			// 现在播
			// 放时间长宽进度条长度的多少

			Logger.error("进度条前进长度", pos);
			adapter.currentPlayer.getProgressView().setProgress( (int) pos);
			adapter.currentPlayer.getTimeView().setText(adapter.player.millisToSeconds(fPosition) + "\"");
		}

	}
}
