package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/**
 * Receives the player's state messages for ActorTrendsAdapter: 111 starts the progress timer, 110 and
 * 112 reset the row, 113 reports an unplayable file and resets the row.
 */
class ActorTrendsPlayerHandler extends Handler {
	final ActorTrendsAdapter owner;

	ActorTrendsPlayerHandler(ActorTrendsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			owner.updatePlayIcon();
			if (owner.timer != null) {
				owner.timer.cancel();
			}
			if (owner.progressTask != null) {
				owner.progressTask.cancel();
			}
			if (owner.playerView.getProgressView() != null) {
				owner.playerView.getProgressView().setProgress(0);
			}
			owner.timer = new Timer();
			owner.progressTask = owner.createProgressTask();
			owner.timer.schedule(owner.progressTask, 0, 200);
			break;
		case 110:
			owner.resetPlayer();
			break;
		case 112:
			owner.resetPlayer();
			break;
		case 113:
			Toast.makeText(owner.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
			owner.resetPlayer();
			break;
		}
	}
}
