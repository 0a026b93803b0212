/*
 * Dispatches message codes for SendAudioImageActivity's playback. Code 111 restarts the progress
 * timer from zero, while 110, 112 and 113 each call stopPlayback; other codes are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class AudioTimerHandler extends Handler
{
	final SendAudioImageActivity activity;

	AudioTimerHandler(SendAudioImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 110:
			activity.stopPlayback();
			break;

		case 111:
			activity.showPlayerStop();
			// Cancels the old Timer and task first so that two progress tasks don't tick at once.
			// It builds a fresh task because a cancelled TimerTask cannot be scheduled again.
			if (activity.playTimer != null)
			{
				activity.playTimer.cancel();
			}
			if (activity.playTimerTask != null)
			{
				activity.playTimerTask.cancel();
			}
			if (activity.playerView.getProgressView() != null)
			{
				activity.playerView.getProgressView().setProgress(0);
			}
			activity.playTimer = new Timer();
			activity.playTimerTask = activity.createPlayTimerTask();
			activity.playTimer.schedule(activity.playTimerTask, 0, 200); // 间隔
			break;

		case 112:
			activity.stopPlayback();
			break;

		case 113:
			activity.stopPlayback();
			break;

		default:
			break;
		}
	}
}
