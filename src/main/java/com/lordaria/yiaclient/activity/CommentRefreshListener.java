package com.lordaria.yiaclient.activity;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Resets the activity's playback state when a voice clip finishes or is stopped. Start and pause
 * events are ignored.
 */
class CommentRefreshListener implements PlayerListener {

	final ActorCentreCommentActivity activity;

	CommentRefreshListener(ActorCentreCommentActivity actorcentreactivity) {
		super();
		activity = actorcentreactivity;
	}

	@Override
	public void onPlayFinished(VoicePlayer voiceplayer) {
		activity.stopPlaying();
	}

	@Override
	public void onPlayStopped(VoicePlayer voiceplayer) {
		activity.stopPlaying();
	}

	@Override
	public void onPlayStarted(VoicePlayer voiceplayer) {
	}

	@Override
	public void onPlayPaused(VoicePlayer voiceplayer) {
	}

}
