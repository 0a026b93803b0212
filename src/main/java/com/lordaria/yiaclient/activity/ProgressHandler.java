/*
 * Updates SendAudioImageActivity's progress bar and time label from the audio player's position
 * and duration whenever any message arrives; msg.what is never read.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.util.Logger;

class ProgressHandler extends Handler
{
	final SendAudioImageActivity activity;

	ProgressHandler(SendAudioImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		int position = activity.audioPlayer.getCurrentPosition();
		int duration = activity.audioPlayer.getDuration();
		Logger.error("定时器:现在长度=总长度", position + "=" + duration);
		if (position == 0)
		{
			activity.playerView.getTimeView().setText("0\"");
		}
		if (duration > 0)
		{
			// Maps position onto the bar: max 100, position 3000 and duration 12000 give 100 *
			// 3000 / 12000 = 25. The duration > 0 check avoids dividing by zero.
			long pos = activity.playerView.getProgressView().getMax() * position / duration;
			Logger.error("进度条前进长度", pos);
			activity.playerView.getProgressView().setProgress((int) pos);
			activity.playerView.getTimeView().setText(activity.audioPlayer.millisToSeconds(position) + "\"");
		}
	}
}
