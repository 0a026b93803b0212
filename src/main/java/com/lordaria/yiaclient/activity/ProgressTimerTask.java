/*
 * Timer task that sends message 0 to activity.timerHandler only while the player is playing and
 * the progress bar is not pressed, so the bar is not moved while it is held.
 */
package com.lordaria.yiaclient.activity;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
	final SendAudioImageActivity activity;

	ProgressTimerTask(SendAudioImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.audioPlayer != null && activity.playerView.getProgressView() != null)
		{
			if (activity.audioPlayer.isPlaying())
			{
				if (!activity.playerView.getProgressView().isPressed())
				{
					activity.timerHandler.sendEmptyMessage(0);
				}
			}
		}

	}
}
