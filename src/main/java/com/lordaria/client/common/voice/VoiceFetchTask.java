/*
 * Downloads a voice clip in the background into a cache file named by the url's hash code, then
 * plays it through VoicePlayer. The player's downloading flag makes a second fetch return at once
 * while one is running. Any exception resets the flags, posts message 113 and removes the partly
 * written file.
 */
package com.lordaria.client.common.voice;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class VoiceFetchTask extends AsyncTask<String, Void, Boolean> {
	final VoicePlayer voicePlayer;
	final String url;
	
	VoiceFetchTask(VoicePlayer voicePlayer, String url) {
		this.voicePlayer = voicePlayer;
		this.url = url;
	}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
			}

			@Override
			protected Boolean doInBackground(String... params) {
				// A fetch already in progress makes this call do nothing; every path returns true,
				// and onPostExecute does nothing with the result.
				if(voicePlayer.downloading) return true;
				// Uses the same naming as VoicePlayer's cache lookup, so a finished download is
				// found there next time; for example the url "ab" has hash 3105 and is stored as
				// /mnt/sdcard/1A/voice/3105.
				File voiceFile =new File("/mnt/sdcard/1A/voice/" + url.hashCode());
				// Message 110 is posted before the connection opens; playFile posts 111 once the
				// file has been written.
				voicePlayer.callbackHandler.sendEmptyMessage(110);
				try {															
					voicePlayer.downloading = true;
					if (!new File("/mnt/sdcard/1A/voice/").exists()) {
						new File("/mnt/sdcard/1A/voice/").mkdirs();
					} 
					// This is a JVM-wide system property, so it affects every later URLConnection
					// in the process, not only this one.
					System.setProperty("http.keepAlive", "false");
					URL url1 = new URL(url);
					URLConnection con = url1.openConnection();
					con.connect();
					InputStream is = con.getInputStream();
					if(is == null) {
						voicePlayer.playing = false;
						voicePlayer.callbackHandler.sendEmptyMessage(113);
					}
					
					FileOutputStream fos = new FileOutputStream(voiceFile);

					byte[] temp = new byte[1024];
					int i = 0;
					// Copies in 1024-byte chunks; read returns -1 at end of stream, and the last
					// chunk may hold fewer bytes than the buffer.
					while ((i = is.read(temp)) != -1) {
						fos.write(temp, 0, i);
					}
					is.close();
					
					voicePlayer.playFile(voiceFile);			
					
					voicePlayer.downloading = false;
					fos.flush();
					if (fos != null) {
						fos.close();
					}
				} catch(Exception e){
					e.printStackTrace();
					voicePlayer.playing = false;
					voicePlayer.callbackHandler.sendEmptyMessage(113);
					voicePlayer.downloading = false;
					// Removing the partial file stops the existence checks in playUrl and
					// togglePlayOrDownload from treating a truncated download as complete.
					voiceFile.delete();
				}
				return true;
			}
		}
