package com.lordaria.client.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.PowerManager;

import com.lordaria.client.common.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * Records microphone audio to a file under external storage and holds a wake lock while recording.
 */
public class AudioRecorder {

	public static String RECORD_DIR = "/1A/recorder/";
	public static String RECORD_FILE_NAME = AppConfig.currentUserId + "_recorderaudio.m4a";

	public static int MAX_DURATION = 90;
	private static int SAMPLING_RATE = 8000;
	public static int AUDIO_SOURCE_MIC = 1;
	public static int STATE_IDLE = 0;
	public static int STATE_RECORDING = 1;
	public static int STATE_PAUSED = 2;
	Context context;
	PowerManager.WakeLock wakeLock;
	final MediaRecorder recorder = new MediaRecorder();
	final String outputPath;

	/**
	 * fileName must not be null. The path is fixed at construction time.
	 */
	public AudioRecorder(String fileName) {
		this.outputPath = buildPath(fileName);
	}

	/**
	 * Adds a leading slash and, if there is no dot, the .m4a extension. For example, "a" becomes
	 * <external>/1A/recorder//a.m4a.
	 */
	private String buildPath(String fileName) {
		if (!fileName.startsWith("/"))
			fileName = "/" + fileName;
		if (!fileName.contains("."))
			fileName = fileName + ".m4a";
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ RECORD_DIR + fileName;
	}

	public double getMaxAmplitude() {
		 if (recorder != null)
		        return (this.recorder.getMaxAmplitude());
		    else
		    	return 0;
	}

	/**
	 * Must be called before start, because start acquires wakeLock without checking it for null.
	 */
	public void initWakeLock(Context context) {
		this.context = context;
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		this.wakeLock = powerManager.newWakeLock(536870922, this.context
				.getClass().getCanonicalName());
	}

	/**
	 * Fails with IOException if storage is not mounted or the folder cannot be created. Both
	 * checks happen before the recorder is configured.
	 */
	public void start() throws IOException {
		String state = Environment.getExternalStorageState();
		if (!state.equals("mounted")) {
			throw new IOException("SD Card is not mounted,It is  " + state + ".");
		}
		File parentDir = new File(this.outputPath).getParentFile();
		if ((!parentDir.exists()) && (!parentDir.mkdirs())) {
			throw new IOException("Path to file could not be created");
		}
		// The MediaRecorder setters must run in this order: source, then format, then encoder and
		// settings, then output file, then prepare, then start.
		this.recorder.setAudioSource(1);
		this.recorder.setOutputFormat(2);
		this.recorder.setAudioEncoder(3);
		this.recorder.setAudioSamplingRate(SAMPLING_RATE);
		this.recorder.setOutputFile(this.outputPath);
		this.recorder.prepare();
		this.recorder.start();
		this.wakeLock.acquire();
	}

	/**
	 * Releases the recorder, so this instance cannot record again. A new AudioRecorder is needed
	 * for the next recording.
	 */
	public void stop() {
		Logger.error("录音被停止","录音被停止");
		this.recorder.stop();
		this.recorder.release();
		if (this.wakeLock != null)
			this.wakeLock.release();
	}
}
