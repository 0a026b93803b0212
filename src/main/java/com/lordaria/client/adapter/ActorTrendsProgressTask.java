package com.lordaria.client.adapter;

import java.util.TimerTask;

/**
 * 更新播放的时间任务
 */
class ActorTrendsProgressTask extends TimerTask {

	final ActorTrendsAdapter owner;

	ActorTrendsProgressTask(ActorTrendsAdapter owner) {
		this.owner = owner;

	}

	@Override
	public void run() {
		// The progress bar is also null-checked here, unlike in PlayerProgressTask.
		if (owner.player != null&&owner.playerView.getProgressView()!=null) {
			if (owner.player.isPlaying()
					&& !owner.playerView.getProgressView().isPressed()) {// 是否有播放，并且没有拖动进度条的时候
				owner.progressUpdateHandler.sendEmptyMessage(0);
			}
		}
	}
}
