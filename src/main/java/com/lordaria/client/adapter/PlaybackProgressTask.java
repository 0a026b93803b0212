/*
 * Timer task that posts an empty message to the adapter's progress handler, which then does the
 * actual view update.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

/**
 * 定时器任务
 * 向handler发消息
 *
 */
class PlaybackProgressTask extends TimerTask {

	final TrendsAdapter trendsAdapter;
	
	PlaybackProgressTask(TrendsAdapter trendsAdapter) {
		this.trendsAdapter = trendsAdapter;
	}

	@Override
	public void run() {
		//播放器存在、进度条存在、正在播放且进度条没有按下时才发送消息
		if (trendsAdapter.player != null && trendsAdapter.playerView.getProgressView() != null && trendsAdapter.player.isPlaying() && !trendsAdapter.playerView.getProgressView().isPressed()) {
			// While the bar is pressed no update is posted, so its value stays as the touch sets
			// it.
			trendsAdapter.progressHandler.sendEmptyMessage(0);	//任务触发器，找的消息处理类
		}
	}
	
}
