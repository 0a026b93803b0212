package com.lordaria.client.service;

import android.os.Handler;
import android.os.Message;

/**
 * Downloads the new version's package on its own thread and reports to the service's handler:
 * what 1 with the size on success, what 0 on failure.
 */
class UpdateDownloadTask implements Runnable {
	final UpdateService service;
	final Message message;
	final Handler handler;

	UpdateDownloadTask(UpdateService service, Message message, Handler handler) {
		this.service = service;
		this.message = message;
		this.handler = handler;
	}

	@Override
	public void run() {
		message.what = 1;
		try {
			long size = service.downloadApk(service.downloadUrl, service.apkFile.toString());
			message.obj = Long.valueOf(size);
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 0;
		}
		handler.sendMessage(message);
	}
}
