package com.lordaria.client.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * Ends the update download: on success opens the installer for the package, on failure deletes
 * the partial file and says so in the notification; then stops the service.
 */
class UpdateDownloadHandler extends Handler {
	final UpdateService service;

	UpdateDownloadHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			service.notificationManager.cancel(service.notificationId);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.fromFile(service.apkFile), "application/vnd.android.package-archive");
			service.getApplicationContext().startActivity(i);
			break;
		default:
			service.deleteApkFile();
			service.notification.setLatestEventInfo(service, service.appName, "下载失败", service.pendingIntent);
			service.notificationManager.notify(service.notificationId, service.notification);
			break;
		}
		service.stopSelf();
	}
}
