/*
 * Plays short voice clips with one MediaPlayer, either from a local path or from a url that is
 * downloaded once into a hash-named cache file. VoiceCompletionListener, VoiceErrorListener and
 * VoiceFetchTask are given this player and read and write its package-private fields playing,
 * downloading, callbackHandler and listener, so those fields are the state they share. Progress is
 * reported twice: as numbered messages to callbackHandler and as calls on the optional
 * PlayerListener. setCallbackHandler must be called before any play or pause path runs, because
 * those paths use the handler without a null check.
 */
package com.lordaria.client.common.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.lordaria.client.util.Logger;

import java.io.File;
import java.io.IOException;
import org.apache.commons.codec.digest.DigestUtils;

public class VoicePlayer {

	private Context context;
	
	private MediaPlayer mediaPlayer;
	
	/**
	 * Treated as a file path by togglePlayLocal and as a remote address by togglePlayOrDownload.
	 */
	String url;

	boolean downloadRequested;
	
	Handler callbackHandler;
	
	PlayerListener listener;
	
	/**
	 * Set just before start and cleared on pause, error or failure; the completion listener reads
	 * it to tell a finished clip from a failed one.
	 */
	boolean playing;
	
	/**
	 * Set by VoiceFetchTask while a download runs, so a second fetch on the same player returns at
	 * once.
	 */
	boolean downloading;
	
	private String signatureSecret = "YOUR_VOICE_SIGNATURE_SECRET";
	
	public void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}
	
	public VoicePlayer(Context context) {
		this.context = context;
		initPlayer();		
	}
	
	/**
	 * Each listener is given this player, so its callbacks can read and change the fields above.
	 */
	private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
		mediaPlayer.setOnErrorListener(new VoiceErrorListener(this));
		mediaPlayer.setOnInfoListener(new VoiceInfoListener(this));
		mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
	}
	
	
	public void stop() {
		// Checks the MediaPlayer's own state rather than the playing flag.
		if (mediaPlayer != null && mediaPlayer.isPlaying()){
			pausePlayback();
		}else {
			downloadRequested = false;
		}
	}
	
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}
	
	public String getUrl() {
		return url;
	}
	
	public int getDuration(){
		return mediaPlayer != null ? mediaPlayer.getDuration():0;
	}
	
	public int getCurrentPosition(){
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition():0;
	}
	
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Runs synchronously: reset puts the player back in its idle state so that setDataSource is
	 * allowed, and prepare blocks until the file is ready. On an IOException it reports failure
	 * and returns false.
	 */
	boolean playFile(File voiceFile) {
		try {
			callbackHandler.sendEmptyMessage(111);
			mediaPlayer.reset();
			Logger.error("播放音频绝对路径", "="+voiceFile.getAbsolutePath());
			mediaPlayer.setDataSource(voiceFile.getAbsolutePath());
			mediaPlayer.prepare();
			// The flag is set before start so that the completion listener finds it true when the
			// clip ends.
			playing = true;
			mediaPlayer.start();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			playing = false;
			callbackHandler.sendEmptyMessage(113);
            if(listener != null){
                listener.onPlayFailed(this);
            }
			return false;
		}
	}
	
	public void togglePlayLocal() {
		if (mediaPlayer.isPlaying()) {
			pausePlayback();
			if (listener != null) {
				listener.onPlayStopped(this);
			}
		} else {
			if (listener != null) {
				listener.onPlayStarting(this);
			}
			// Here url is used directly as a path on the device, with no cache and no download.
			File file =new File(url);
			if (file.exists()) {
				playFile(file);
			} else {
				playing = false;
				callbackHandler.sendEmptyMessage(113);
				if (listener != null) {
					listener.onPlayFailed(this);
				}
			}
		}
	}

	public void togglePlayOrDownload() {
		if (mediaPlayer.isPlaying()) {
			pausePlayback();			
			if (listener != null) {
				listener.onPlayStopped(this);
			}
		} else {
			if (listener != null) {
				listener.onPlayStarting(this);
			}
			// Cache name is url.hashCode(); a null url skips the cache lookup and fails
			// below.
			File file = url != null ? new File("/mnt/sdcard/1A/voice/"+url.hashCode()) : null;
			if (file != null && file.exists()) {
				playFile(file);
			}else {
				if (url != null && url.length() > 0) {
					// The download runs off the calling thread: VoiceDownloader calls playUrl,
					// which starts the fetch.
					new Thread(new VoiceDownloader(this)).start();
				}else {
					playing = false;
					callbackHandler.sendEmptyMessage(113);
					if (listener != null) {
						listener.onPlayFailed(this);
					}
				}
			}
		}
	}
	
	private void pausePlayback() {
		playing = false;
		callbackHandler.sendEmptyMessage(112);
        mediaPlayer.pause();
        // Rewinds so that the paused clip starts again from the beginning.
        mediaPlayer.seekTo(0);
    }
	

	/**
	 * Integer division truncates and one is then added: 2500 ms gives 3, 3000 ms gives 4, and 0
	 * gives 1.
	 */
	public int millisToSeconds(int duration){
		return 1 + duration/1000;
	}
	
	/**
	 * Plays the cached copy when it exists; otherwise starts a VoiceFetchTask that downloads the
	 * clip and then plays it.
	 */
	public void playUrl(String url){
		File voiceFile =new File("/mnt/sdcard/1A/voice/" + url.hashCode());

		if(!voiceFile.exists()){
			new VoiceFetchTask(this, url).execute();
		}else{
			playFile(voiceFile);
		}
	}
	
	/**
	 * Appends xd and pageut to the url, followed by the MD5 hex digest of the secret joined with
	 * xd; pageut is inserted as given, with no separator added.
	 */
	public String buildSignedUrl(String url, String xd,
			String pageut) {
		return url + "?xd=" + xd + pageut
				+ DigestUtils.md5Hex(signatureSecret + xd);
	}
	
}
