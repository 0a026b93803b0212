package com.lordaria.yiaclient.activity;

import com.lordaria.client.common.voice.PlayerListener;
import com.lordaria.client.common.voice.VoicePlayer;

/**
 * Resets the activity's playback state when a voice clip finishes or is stopped. Start and failure
 * events are ignored here (a failure reaches the screen's handler as message 113).
 */
class ActorCentreCommentPlayerListener implements PlayerListener {

	final ActorCentreCommentActivity activity;

	ActorCentreCommentPlayerListener(ActorCentreCommentActivity actorcentreactivity) {
		super();
		activity = actorcentreactivity;
	}

	@Override
	public void onPlayCompleted(VoicePlayer voiceplayer) {
		activity.stopPlaying();
	}

	@Override
	public void onPlayStopped(VoicePlayer voiceplayer) {
		activity.stopPlaying();
	}

	@Override
	public void onPlayStarting(VoicePlayer voiceplayer) {
	}

	@Override
	public void onPlayFailed(VoicePlayer voiceplayer) {
	}

}
