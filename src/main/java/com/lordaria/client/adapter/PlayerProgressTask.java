/*
 * Timer tick that, while a clip plays and the progress bar is not pressed, messages
 * progressHandler so the UI update runs off the timer thread.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class PlayerProgressTask extends TimerTask {

	final MvCommentAdapter adapter;

	PlayerProgressTask(MvCommentAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void run() {
		if (adapter.player!=null&&adapter.player
				.isPlaying()&&!adapter.currentPlayer.getProgressView().isPressed()) {// 是否有播放，并且没有拖动进度条的时候
			adapter.progressHandler.sendEmptyMessage(0);
		}
	}

}
