package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * Runs while the private message screen lives and tells it at a fixed interval, by the
 * ActorSendSixinActivity.SIXIN_ACTION broadcast, to reload the conversation.
 */
public class SixinService extends Service {
	private static final long PERIOD = 10 * 1000;

	Intent broadcastIntent = new Intent();
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new SixinBroadcastTask(this), PERIOD, PERIOD);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
