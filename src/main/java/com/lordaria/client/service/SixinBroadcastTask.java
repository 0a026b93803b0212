/*
 * Timer task that, on each run, sets the send action on the service's shared broadcast intent and
 * broadcasts it through the service.
 */
package com.lordaria.client.service;

import com.lordaria.yiaclient.activity.ActorSendSixinActivity;

import java.util.TimerTask;

class SixinBroadcastTask extends TimerTask {
	final SixinService service;

	SixinBroadcastTask(SixinService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.broadcastIntent.setAction(ActorSendSixinActivity.SIXIN_ACTION);
		service.sendBroadcast(service.broadcastIntent);
	}
}
