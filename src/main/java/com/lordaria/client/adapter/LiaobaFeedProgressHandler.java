package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class LiaobaFeedProgressHandler extends Handler
{
	final LiaobaFeedAdapter adapter;
	
    LiaobaFeedProgressHandler(LiaobaFeedAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void handleMessage(Message msg)
    {
    	// Runs on the main thread for each progress tick and reads the player's position and
    	// duration in milliseconds.
    	int process = adapter.audioPlayer.getCurrentPosition();
   
		int total = adapter.audioPlayer.getDuration();

		Logger.error("定时器:现在长度=总长度", process + "=" + total);
		
		if(process == 0)
		{
			adapter.currentPlayer.getTimeView().setText("0\"");
		}
		
		if(total > 0)
		{
			// Scales elapsed time to the bar's range. For example, with a max of 360, 5000 of
			// 20000 ms gives 90. The total > 0 guard prevents division by zero.
			long result = adapter.currentPlayer.getProgressView().getMax() * process /total;

			Logger.error("进度条前进长度", result);
			
			
			adapter.currentPlayer.getProgressView().setProgress((int) result);
			adapter.currentPlayer.getTimeView().setText(adapter.audioPlayer.millisToSeconds(process) + "\"");
		}
    }
}
