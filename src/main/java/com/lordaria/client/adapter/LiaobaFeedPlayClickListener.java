package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.R;

class LiaobaFeedPlayClickListener implements View.OnClickListener
{
	final LiaobaFeedAdapter adapter;
	
    LiaobaFeedPlayClickListener(LiaobaFeedAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onClick(View v)
    {
    	// Controls playback of the post's audio from the plain player layout.
    	PlayerView player = (PlayerView) v.findViewById(R.id.liaoba_item_playerview);
    	
		if (adapter.liaoba != null)
		{
			if (adapter.audioPlayer.isPlaying())
			{
				adapter.audioPlayer.stop();
				adapter.resetPlayer();
				
				String url = "http://voice.cdn.example/" + adapter.liaoba.getMcpath();
				String mp3Path = adapter.audioPlayer.buildSignedUrl(url, adapter.liaoba.getBid(), adapter.liaoba.getCctimes());
				
				// Clicking the clip that is already playing only stops it. A different clip stops
				// the current one and then starts this one.
				if (mp3Path.equals(adapter.audioPlayer.getUrl()))
				{
				} else
				{
					// 此处mplayer不等于此刻正在播放的path，启动播放新的录音
					adapter.currentPlayer = player;
					// Sets the signed URL before toggling, because togglePlayOrDownload takes its
					// source from it.
					adapter.audioPlayer.setUrl(adapter.audioPlayer.buildSignedUrl(url, adapter.liaoba.getBid(), adapter.liaoba.getCctimes()));
					adapter.audioPlayer.togglePlayOrDownload();
				}
			} else
			{
				// currentPlayer must be set before playback starts, because the progress and reset
				// code updates this view.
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
