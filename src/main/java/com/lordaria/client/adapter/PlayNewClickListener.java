/*
 * Toggles the post's recording from the image-area player in the adapter's shared VoicePlayer. The
 * listener sits on that player itself, so findViewById returns the clicked view. When idle it
 * makes this view currentPlayer and starts the signed post URL; when busy it stops first and
 * restarts only if another URL was playing.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class PlayNewClickListener implements View.OnClickListener
{
	final LiaobaFeedAdapter adapter;
	
    PlayNewClickListener(LiaobaFeedAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onClick(View v)
    {
        // Same flow as LiaobaFeedPlayClickListener, but for the player shown in the image layout. Stopping
        // resets the previous player before currentPlayer is reassigned.
        PlayerView player = (PlayerView) v.findViewById(R.id.liaoba_item_playerview_new);
        
		// Clicks before setLiaoba has supplied a post do nothing.
		if (adapter.liaoba != null)
		{
			if (adapter.audioPlayer.isPlaying())
			{
				adapter.audioPlayer.stop();
				adapter.resetPlayer();
				
				// The URL is signed from the post's voice path, bid and cctimes, the same inputs
				// used when starting playback, so a match below means this recording was the one
				// playing.
				String url = "http://voice.cdn.example/" + adapter.liaoba.getMcpath();
				String mp3Path = adapter.audioPlayer.buildSignedUrl(url, adapter.liaoba.getBid(), adapter.liaoba.getCctimes());
				
				if (mp3Path.equals(adapter.audioPlayer.getUrl()))
				{
					// 此处mplayer等于此刻正在播放的path即第二次点击(切换)则只需要停止已有录音放音
				} else
				{
					// 此处mplayer不等于此刻正在播放的path，启动播放新的录音
					adapter.currentPlayer = player;
					adapter.audioPlayer.setUrl(adapter.audioPlayer.buildSignedUrl(url, adapter.liaoba.getBid(), adapter.liaoba.getCctimes()));
					adapter.audioPlayer.togglePlayOrDownload();
				}
			} else
			{
				adapter.currentPlayer = player;//别的地方也用
				
				String url = "http://voice.cdn.example/" + adapter.liaoba.getMcpath();
				// 将此刻的播放录音的path赋值给play变量供唤醒mplayer后设置路径时获取
				adapter.audioPlayer.setUrl(adapter.audioPlayer.buildSignedUrl(url, adapter.liaoba.getBid(), adapter.liaoba.getCctimes()));
				// 第一播放录音
				adapter.audioPlayer.togglePlayOrDownload();
			}
		}
    }
    
}
