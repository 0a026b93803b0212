package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

class MvCommentPlayerHandler extends Handler {

	final MvCommentAdapter adapter;

	MvCommentPlayerHandler(MvCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message codes come from VoicePlayer. 111 means playback started; 110, 112 and 113 all
		// end in a reset, and 113 also shows an unsupported-format toast.
		switch (msg.what) {
		case 110:
			adapter.resetPlayState();
			break;
		case 111:// 显示播放中的样式并启动进度定时器
			adapter.showPlayingState();
			// Old timer and task are cancelled first, so ticks from a previous clip stop before a
			// new 200 ms timer starts.
			if (adapter.progressTimer != null) {// 取消定时器
				adapter.progressTimer.cancel();
			}
			if (adapter.progressTask != null) {
				adapter.progressTask.cancel();
			}
			/** 把进度条进度设置为0 */
			if (adapter.currentPlayer.getProgressView() != null) {
				adapter.currentPlayer.getProgressView().setProgress(0);
			}

			/** 设置定时器 */
			adapter.progressTimer = new Timer();
			adapter.progressTask = adapter.createProgressTask();
			/** 延迟0毫秒开始，每200毫秒更新一次 */
			adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
			break;
		/* 返回播放按钮的样式 */
		case 112:
			adapter.resetPlayState();
			break;
		case 113:
			Toast.makeText(adapter.context, "声音文件格式不支持，不能播放！",
					Toast.LENGTH_SHORT).show();
			adapter.resetPlayState();
			break;
		default:
			break;
		}
	}
}
