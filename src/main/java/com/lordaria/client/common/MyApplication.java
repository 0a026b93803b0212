/*
 * On start, records itself as the singleton, installs a crash handler on the main thread, copies
 * device details into AppConfig and configures the global image loader. The image loader's disk
 * cache folder is chosen by how much external space is free. The remaining helpers check storage,
 * create folders under a "1A" directory, truncate files, send a low-memory broadcast and keep a
 * list of activities that finishAll closes together.
 */
package com.lordaria.client.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before that runs.
	 */
	private static MyApplication instance;
	private List<Activity> allActivities = new ArrayList<Activity>();
	/**
	 * Filled by addActivity and emptied by finishAll, and entries stay referenced until then.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());

		// Sets the handler for the calling main thread only, so exceptions thrown on other threads
		// do not reach it through this call.
		Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
		initDeviceInfo();
		initImageLoader(getApplicationContext());
	}

	public static void initImageLoader(Context context) {
		File cacheDir = MyApplication.getDiskCacheDir(context);
		// Both task executors share one ThreadPoolManager pool and run the newest request first.
		// The memory cache holds 2 MB and evicts by use frequency, and disk files are named by MD5
		// and saved as JPEG at quality 75 within 480 by 800.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.taskExecutor(ThreadPoolManager.getInstance().getExecutor())
				.taskExecutorForCachedImages(ThreadPoolManager.getInstance().getExecutor())
				.threadPoolSize(3)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.discCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache(cacheDir)).build();
		ImageLoader.getInstance().init(config);// 全局初始化
	}

	/**
	 * Uses <external storage>/Android/data/<package>/cache/ when more than 10 MB (10,485,760
	 * bytes) is free. Otherwise it uses the app's external cache folder or, when that is null, the
	 * internal cache folder.
	 */
	public static File getDiskCacheDir(Context context) {
		File cacheDir;
		if (getAvailableStorage() > 10 * 1024 * 1024) {
			final String cachePath = "/Android/data/" + context.getPackageName()
					+ "/cache/";
			cacheDir = new File(Environment.getExternalStorageDirectory()
					.getPath() + cachePath);
		} else {
			cacheDir = context.getExternalCacheDir() != null ? context
					.getExternalCacheDir() : context.getCacheDir();
		}

		return cacheDir;
	}

	/**
	 * 获取SD卡可用空间
	 * 
	 * @return 可用字节数，未挂载时为0
	 */
	public static long getAvailableStorage() {
		if (isSdCardAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			// blockSize is a long, so the product is computed in long arithmetic. For example,
			// 1,000,000 free blocks of 4096 bytes give 4,096,000,000 with no int overflow.
			return (long) (stat.getAvailableBlocks() * blockSize);
		}
		return 0;
	}

	/**
	 * True only for MEDIA_MOUNTED, so read-only or removed storage counts as unavailable.
	 */
	public static boolean isSdCardAvailable() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public void initDeviceInfo() {
		// getDeviceId needs the phone-state permission and can return null on devices without
		// telephony.
		AppConfig.imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		AppConfig.deviceBrand = android.os.Build.BRAND;// 设备品牌
		AppConfig.deviceModel = android.os.Build.MODEL;// 设备型号
		AppConfig.sdkVersion = Build.VERSION.SDK; // 设备的sdk版本
		AppConfig.osRelease = Build.VERSION.RELEASE; // 设备的Android操作系统

	}

	/**
	 * 系统内存不足时发送广播，通知各Activity释放资源或关闭自身。
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only sends the action string; anything is released only by receivers registered for that
		// action.
		Intent intent = new Intent();
		intent.setAction("kill_activity_action");
		sendBroadcast(intent);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {
		// Finishes activities in insertion order, then clears the list so that a later call starts
		// empty.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public void clearFile(File f) {
		FileWriter fw = null;
		try {
			if (f != null) {
				// A FileWriter opened without append truncates the file to zero length and creates
				// it if it is missing. A null file does nothing, and an IOException is only
				// printed.
				fw = new FileWriter(f);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建媒体文件存储路径的父目录
	 * 
	 * @param url 相对于SD卡根目录的文件路径
	 * @return SD卡未挂载时为false
	 */

	public boolean createParentDirs(String url) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return false;
		} else {

			// 以1A为名对app创建文件夹
			if (!new File(Environment.getExternalStorageDirectory() + "/1A")
					.exists()) {
				new File(Environment.getExternalStorageDirectory() + "/1A")
						.mkdirs();
			}
			// url is resolved against the storage root, so "1A/video/a.mp4" leads to creating
			// <root>/1A/video. The mkdirs results are not checked, so a true result means only
			// that storage was mounted.
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath(), url);
			File file2 = file.getParentFile();
			if (!file2.exists()) {
				file2.mkdirs();
			}

			return true;
		}
	}

	/**
	 * 创建app存储目录
	 * 
	 * @return SD卡未挂载时为false
	 */

	public boolean createAppDir() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return false;
		} else {

			// 以1A为名对app创建文件夹
			if (!new File(Environment.getExternalStorageDirectory() + "/1A")
					.exists()) {
				new File(Environment.getExternalStorageDirectory() + "/1A")
						.mkdirs();
			}

			return true;
		}
	}

}
