/*
 * Downloads an update package named by the intent's down_url and app_name extras into /1A/apk/ on
 * external storage. If that file already has content, it opens the installer instead. A fresh
 * download first shows a custom notification, then startDownload runs UpdateDownloadTask on a new
 * thread with an UpdateDownloadHandler. downloadApk streams the body to the file and refreshes the
 * notification in 5% steps, using the notificationManager and notification that showNotification
 * sets up.
 */
package com.lordaria.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.lordaria.client.common.MyApplication;
import com.lordaria.yiaclient.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service{
	
	/** 通知 */
	RemoteViews notificationView;
	NotificationManager notificationManager = null;
	Notification notification = null;
	PendingIntent pendingIntent = null;
	String appName;
	String downloadUrl;
	int notificationId = 0;
	File apkFile = null;	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();			
		
		Log.e("UpdateService","开启服务");
	}

	@Override
	public int onStartCommand(Intent intent,int flags,int startId) {
		
		// A null intent carries no URL, so this start request is stopped without asking for
		// redelivery.
		if (intent == null) {
			this.stopSelf(startId);
			return START_NOT_STICKY;
		}
		this.appName = intent.getStringExtra("app_name");
		this.downloadUrl = intent.getStringExtra("down_url");
		// The target File is set only if the parent directories can be created. Otherwise apkFile
		// keeps its earlier value, which is null on a first start, and the service stops.
		if (((MyApplication)getApplicationContext()).createParentDirs("/1A/apk/"+getFileName(downloadUrl))) {
			apkFile = new File(Environment.getExternalStorageDirectory(),"/1A/apk/"+getFileName(downloadUrl));			
		}
		if (apkFile == null) {
			this.stopSelf(startId);
			return super.onStartCommand(intent, flags, startId);
		}
		// A non-empty file is taken as already downloaded and handed to the package installer.
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
		if (apkFile.length() > 0) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			getApplicationContext().startActivity(i);
    		this.stopSelf();
		}
		else {
			showNotification();
			startDownload();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("UpdateService","关闭服务");
	}
	
	/**
	 * Returns the last path segment, so a URL ending in /dl/app.apk gives app.apk. split drops
	 * trailing empty strings, so a trailing slash yields the segment before it.
	 */
	public String getFileName(String url){
		String[] split = url.split("/");
		return split[split.length-1];
	}

	public void showNotification(){
		//获取系统通知服务
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);			
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = this.appName+"开始下载";
		notificationView = new RemoteViews(getPackageName(),R.layout.notification_item);
		notificationView.setTextViewText(R.id.notificationTitle,this.appName+"正在下载");
		notificationView.setTextViewText(R.id.notificationPercent, "下载中...0%");
		notification.contentView = notificationView;		
		notificationManager.notify(notificationId, notification);
	}
	
	public void startDownload(){		
		// The handler and message are passed to the task, which runs on its own thread because
		// downloadApk blocks on network reads.
		UpdateDownloadHandler userHeadLoadTask=	new UpdateDownloadHandler(this);
		Message msg = new Message();		 
		UpdateDownloadTask avatarUploadTask = new UpdateDownloadTask(this,msg, userHeadLoadTask);
		Thread thread = new Thread(avatarUploadTask);
		thread.start();
	}
	
	/**
	 * 下载文件,每增加5%更新一次通知
	 */
	public long downloadApk(String downloadUrl, String file) throws Exception 
    {
        HttpURLConnection httpUrlConnection = null;
        URL url = null;
        // Content-Length from the server replaces this value; getContentLength also returns -1
        // when the length is unknown.
        int fileSize = -1;
        InputStream inStream = null;
        OutputStream outStream = null;
        byte[] buffer = new byte[1024];
        int bufferLength = -1;
        int downFileSize = 0;
        int percent = 0;

        url = new URL(downloadUrl);
        httpUrlConnection = (HttpURLConnection) url.openConnection();
        httpUrlConnection.setConnectTimeout(8 * 1000);
        httpUrlConnection.setReadTimeout(8 * 1000);

        fileSize = httpUrlConnection.getContentLength();
        // Only 404 is rejected here; HttpURLConnection.getInputStream throws for other error
        // codes.
        if (httpUrlConnection.getResponseCode() == 404)
        	throw new Exception("fail!");
        inStream = httpUrlConnection.getInputStream();
        outStream = new FileOutputStream(file, false);

        while ((bufferLength = inStream.read(buffer)) != -1)
        {
            outStream.write(buffer, 0, bufferLength);
            downFileSize += bufferLength;
            // percent rises by 5 when the downloaded share is at least 5 points past the shown
            // value, and also on the first read while percent is 0. Example: with fileSize 1000,
            // the first read sets 5; after 120 bytes, 12 - 5 >= 5, so percent becomes 10. Each
            // step adds only 5 even if progress jumped further.
            if (percent == 0 || (downFileSize * 100 / fileSize) - 5 >= percent){                	
            	percent = percent + 5;
            	notification.setLatestEventInfo(this, this.appName,"下载中..."+percent+"%", pendingIntent);
        		notificationManager.notify(notificationId, notification);
            }                
        }

        if (httpUrlConnection != null)
        		httpUrlConnection.disconnect();
        inStream.close();
        outStream.close();

        // Returns the number of bytes written, which can differ from fileSize when the length was
        // unknown.
        return downFileSize;
    }
	
	/**
	 * Removes the downloaded file. apkFile must already have been set by onStartCommand.
	 */
	final void deleteApkFile() {
        if (apkFile.exists())
        		apkFile.delete();
    }
}
