/*
 * Receives VoicePlayer playback events for SendAudioImageActivity. All four callbacks are empty,
 * so starting, failing, stopping or completing playback does nothing here.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

class AudioStateListener implements PlayerListener
{
	final SendAudioImageActivity activity;

	AudioStateListener(SendAudioImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPlayStarting(VoicePlayer player)
	{

	}

	@Override
	public void onPlayFailed(VoicePlayer player)
	{

	}

	@Override
	public void onPlayStopped(VoicePlayer player)
	{

	}

	@Override
	public void onPlayCompleted(VoicePlayer player)
	{

	}
}
