/*
 * Redraws the current row's progress bar and seconds counter from the shared player's position
 * whenever PlaybackProgressTask posts to it.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

/**
 * 消息处理器
 * 更新进度
 *
 */
class PlaybackProgressHandler extends Handler {

	final TrendsAdapter trendsAdapter;
	
	PlaybackProgressHandler(TrendsAdapter trendsAdapter) {
		this.trendsAdapter = trendsAdapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int currentPosition = trendsAdapter.player.getCurrentPosition();
		int totalDuration = trendsAdapter.player.getDuration();
		Logger.error("定时器:现在长度=总长度", currentPosition+"="+totalDuration);
		// A zero position shows 0" even while the duration is still unknown.
		if(currentPosition == 0){
			trendsAdapter.playerView.getTimeView().setText("0\"");
		}

		// Scales position into the bar's range, e.g. max 100, position 3000, duration 12000 gives
		// 25; the check avoids dividing by zero.
		if (totalDuration > 0) {
			//进度条中的长度
			long pos = trendsAdapter.playerView.getProgressView().getMax() * currentPosition / totalDuration;
			
			Logger.error("进度条前进长度", pos);
			trendsAdapter.playerView.getProgressView().setProgress((int)pos);
			
			//时间计时
			trendsAdapter.playerView.getTimeView().setText(trendsAdapter.player.millisToSeconds(currentPosition) + "\"");
		}

	}

}
