package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the music pages' songs in the background. A start command carries "MSG" (1 plays "url"
 * from the start, 2 pauses or resumes it), "url" and "fragment_type"; the end of a song or a
 * failure is broadcast as ACTION_PLAY_STATE with "fragment_type" and "breadcast_type".
 */
public class PlayerService extends Service {
	public static final String ACTION_PLAY_STATE = "com.lordaria.yiaclient.action.PLAY_STATE";
	public static final String FRAGMENT_ALL = "fragment_all";
	public static final String FRAGMENT_TYPE_SPECIAL = "fragment_special";
	public static final String PLAY_COMPLETE = "play_complete";
	public static final String PLAY_FAILED = "play_failed";

	private static final int MSG_PLAY = 1;
	private static final int MSG_TOGGLE = 2;

	private MediaPlayer mediaPlayer;
	private String url;
	private String fragmentType;
	private boolean prepared = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				sendState(PLAY_COMPLETE);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				prepared = false;
				mp.reset();
				sendState(PLAY_FAILED);
				return true;
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		int msg = intent.getIntExtra("MSG", 0);
		String newUrl = intent.getStringExtra("url");
		fragmentType = intent.getStringExtra("fragment_type");
		switch (msg) {
		case MSG_PLAY:
			play(newUrl);
			break;
		case MSG_TOGGLE:
			if (prepared && newUrl != null && newUrl.equals(url)) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
			} else {
				play(newUrl);
			}
			break;
		default:
			break;
		}
		return START_NOT_STICKY;
	}

	private void play(String newUrl) {
		url = newUrl;
		prepared = false;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.reset();
			sendState(PLAY_FAILED);
		}
	}

	private void sendState(String state) {
		Intent intent = new Intent(ACTION_PLAY_STATE);
		intent.putExtra("fragment_type", fragmentType);
		intent.putExtra("breadcast_type", state);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
