/*
 * Acts on messages the VoicePlayer posts to this handler. Message 111 switches in the stop icon
 * and restarts the progress timer; 110, 112 and 113 all restore the row through resetPlayer, and
 * 113 also shows a toast.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/***
 * 接收播放器消息
 *
 */
class PlaybackControlHandler extends Handler {
	final TrendsAdapter trendsAdapter;
	PlaybackControlHandler(TrendsAdapter trendsAdapter) {
		this.trendsAdapter = trendsAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/**准备播放**/
		case 111:
			//播放图标变成停止图标
			trendsAdapter.showStopIcon();
			
			//取消定时任务
			if(trendsAdapter.timer != null){
				// A cancelled Timer cannot be reused, so both old objects are cancelled and
				// replaced; the new task runs at once and then every 200 ms.
				trendsAdapter.timer.cancel();
			}
			if(trendsAdapter.timerTask != null){
				trendsAdapter.timerTask.cancel();
			}
				
			//进度条还原
			if(trendsAdapter.playerView.getProgressView() != null){
				trendsAdapter.playerView.getProgressView().setProgress(0); //重新设置进度
			}
			
			//定义整个定时器
			trendsAdapter.timer = new Timer();
			//定义定时器任务
			trendsAdapter.timerTask = trendsAdapter.createProgressTask();
			//定时器任务安排器
			trendsAdapter.timer.schedule(trendsAdapter.timerTask, 0, 200);

			break;
		// Messages 110 and 112 are handled the same way.
		case 110:
			trendsAdapter.resetPlayer();
			break;
		case 112:
			trendsAdapter.resetPlayer();
			break;
		/**播放错误**/
		case 113:
			Toast.makeText(trendsAdapter.context, "声音文件格式不支持，不能播放！", Toast.LENGTH_SHORT).show();
			trendsAdapter.resetPlayer();
			break;
		}

	}

}
