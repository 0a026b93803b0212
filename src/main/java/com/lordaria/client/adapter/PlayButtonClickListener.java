package com.lordaria.client.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.views.PlayerView;

/**
 * 播放按钮的点击事件
 *
 */
class PlayButtonClickListener implements OnClickListener {
	final TrendsAdapter trendsAdapter;
	final int position;

	PlayButtonClickListener(TrendsAdapter trendsAdapter,int position) {
		this.trendsAdapter = trendsAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PlayerView _playerView = (PlayerView)v;
		//把点击的动态位置传给外部类的变量
		trendsAdapter.clickedPosition = position;
		//获取动态
		Trends _trend = trendsAdapter.trendsList.get((Integer)_playerView.getTag());
		// Compared against the player's current URL to tell a repeat tap from a tap on a different
		// row; this signing uses the trend's cctimes, as the URL set into the player does.
		String _currentURL = trendsAdapter.player.buildSignedUrl("http://dtvoice.1awang.com/" + _trend.getDatas().getVoice().getMcpath(), _trend.getDatas().getVoice().getPid(), _trend.getCctimes());
		//当前播放的状态和点击的播放器状态一致的时候
		if(_currentURL.equals(trendsAdapter.player.getUrl())){
			//正在播放的时候，需要停止的操作
			if(trendsAdapter.player.isPlaying()){
				// Stopping here leaves icon and progress reset to the player's stop callbacks.
				trendsAdapter.player.stop();
			}
			else {
				//需要重新设置一下playerView
				trendsAdapter.playerView = _playerView;
				//获取URL
				String url = trendsAdapter.player.buildSignedUrl("http://dtvoice.1awang.com/" + _trend.getDatas().getVoice().getMcpath(), _trend.getDatas().getVoice().getPid(), _trend.getCctimes());
				//URL设置进播放器
				trendsAdapter.player.setUrl(url);
				//在TrendsAdapter中开始播放
				trendsAdapter.player.togglePlayOrDownload();
			}
		}else{
			//点击不同的播放器，把原来的播放停止掉
			if(trendsAdapter.player.isPlaying()){
				trendsAdapter.player.stop();
				// Resets the old row's UI while playerView still points to it, before it is
				// replaced.
				trendsAdapter.resetPlayer();
			}

			//需要重新设置一下playerView
			trendsAdapter.trend = _trend;
			// Retargets the shared view before starting, so progress updates go to the newly
			// tapped row.
			trendsAdapter.playerView = _playerView;
			//获取URL
			String url = trendsAdapter.player.buildSignedUrl("http://dtvoice.1awang.com/" + _trend.getDatas().getVoice().getMcpath(), _trend.getDatas().getVoice().getPid(), _trend.getCctimes());
			//URL设置进播放器
			trendsAdapter.player.setUrl(url);
			//在TrendsAdapter中开始播放
			trendsAdapter.player.togglePlayOrDownload();
		}
	}

}
