package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.views.PlayerView;

/**
 * 播放按钮的点击事件: a tap on the clip that is loaded stops or restarts it, a tap on another row stops the
 * old clip and plays the new one.
 */
class TrendsPlayClickListener implements View.OnClickListener {
	final ActorTrendsAdapter owner;
	final int position;

	TrendsPlayClickListener(ActorTrendsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PlayerView clicked = (PlayerView) v;
		owner.playingPos = position;
		Trends trend = owner.trends.get((Integer) clicked.getTag());
		String url = owner.player.buildSignedUrl("http://dtvoice.1awang.com/" + trend.getDatas().getVoice().getMcpath(),
				trend.getDatas().getVoice().getPid(), trend.getDatas().getVoice().getCctimes());
		if (url.equals(owner.player.getUrl())) {
			if (owner.player.isPlaying()) {
				owner.player.stop();
			} else {
				owner.playerView = clicked;
				owner.player.setUrl(url);
				owner.player.togglePlayOrDownload();
			}
		} else {
			if (owner.player.isPlaying()) {
				owner.player.stop();
				owner.resetPlayer();
			}
			owner.currentTrend = trend;
			owner.playerView = clicked;
			owner.player.setUrl(url);
			owner.player.togglePlayOrDownload();
		}
	}
}
