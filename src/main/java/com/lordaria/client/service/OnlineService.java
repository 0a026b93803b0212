/*
 * Background service whose worker thread calls OnlineChecker.checkServiceAvailable every two
 * minutes while a user is signed in. onStart clears the stop flag and launches a new thread.
 * onDestroy sets the flag and interrupts the thread so the loop ends.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.OnlineChecker;

public class OnlineService extends Service implements Runnable {
	private String logTag = "OnlineService";
	private OnlineChecker requester;
	private Thread worker;
	public int runCount = 0;
	private boolean stopped = false;

	private String onlineUrl = "http://dtapps.example/Pub/online";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		requester = new OnlineChecker(this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		stopped = false;
		worker = new Thread(this);
		worker.start();
		runCount = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (worker != null) {
			stopped = true;
			// The interrupt ends the current sleep early. The catch then returns to the loop test,
			// which sees stopped and exits.
			worker.interrupt();
			worker = null;
		}
	}

	@Override
	public void run() {
		for (; !stopped;) {
			try {

				if (AppConfig.isSignedIn) {
					runCount++;
					requester.checkServiceAvailable(onlineUrl);
				}
				// 2 * 60 * 1000 ms is 120000 ms, or two minutes. The sleep runs even when no one
				// is signed in, so the sign-in flag is polled at that rate.
				Thread.sleep(2 * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
