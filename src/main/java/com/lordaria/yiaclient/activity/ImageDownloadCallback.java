/*
 * Reports the result of downloading a viewed image to a file with a short toast. A failure shows a
 * failure message, and a success shows the saved file's absolute path.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import java.io.File;

class ImageDownloadCallback extends net.tsz.afinal.http.AjaxCallBack {

	final ImageViewPagerActivity activity;
	final File file;

	ImageDownloadCallback(ImageViewPagerActivity imageviewpageractivity, File file1) {
		super();
		activity = imageviewpageractivity;
		file = file1;
	}

	@Override
	public void onLoading(long l, long l1) {
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
	}

	public void onSuccess(Object obj) {
		super.onSuccess(obj);
		// The path comes from the File passed in at construction, not from the object the download
		// returns.
		Toast.makeText(activity.getApplicationContext(), "已保存到：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
	}

}
