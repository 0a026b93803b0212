package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

/**
 * 刷新播放器的进度
 */
class ActorTrendsProgressHandler extends Handler {

	final ActorTrendsAdapter owner;

	ActorTrendsProgressHandler(ActorTrendsAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Same progress redraw as CommentProgressHandler, but it uses the owner's single
		// playerView.
		int fPosition = owner. player.getCurrentPosition();
		int duration = owner.player.getDuration();
		Logger.error("定时器:现在长度=总长度", fPosition + "=" + duration);
		if (fPosition == 0) {
			owner.playerView. getTimeView().setText("0\"");
		}
		if (duration > 0) {// 安全
			// max 360, 3000 of 12000 ms gives 90.
			long pos = owner.playerView.getProgressView().getMax() * fPosition / duration;// 这个是算出
			// 现在播
			// 放时间长宽进度条长度的多少
			Logger.error("进度条前进长度", pos);
			owner.playerView.getProgressView().setProgress((int) pos);
			owner.playerView.getTimeView().setText(owner.player.millisToSeconds(fPosition) + "\"");
		}
	}
}
