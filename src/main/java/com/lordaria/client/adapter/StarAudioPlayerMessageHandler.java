package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/**
 * 消息处理类
 * 
 */
class StarAudioPlayerMessageHandler extends Handler {
	/**
	 * Reacts to player state messages on the handler's thread; 110, 112 and 113 reset the row, 111
	 * starts progress polling.
	 */
	final StarAudioAdapter controller;
	
	StarAudioPlayerMessageHandler(StarAudioAdapter controller) {
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 110:
			controller.resetPlayback();
			break;

		case 111:
			
			controller.showPlayingIcon();
			// Cancel any earlier timer and task so only one poller runs after a restart.
			if (controller.progressTimer != null) {
				controller.progressTimer.cancel();
			}
			if (controller.progressTask != null) {
				controller.progressTask.cancel();
			}
			if (controller.playerView.getProgressView() != null) {
				controller.playerView.getProgressView().setProgress(0);
			}
			controller.progressTimer = new Timer();
			controller.progressTask = controller.createProgressTask();
			// Polls every 200 ms with no initial delay.
			controller.progressTimer.schedule(controller.progressTask, 0, 200);
			
			break;

		case 112:
			controller.resetPlayback();
			break;

		case 113:
			Toast.makeText(controller.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
			controller.resetPlayback();
			break;
		}
	}
}
