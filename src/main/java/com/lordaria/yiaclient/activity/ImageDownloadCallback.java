package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import java.io.File;

/**
 * Reports how an image download ended. The target file is held so the success toast can show where
 * the image was saved.
 */
class ImageDownloadCallback extends net.tsz.afinal.d.a_2 {

	final ImageViewPagerActivity activity;
	final File file;

	ImageDownloadCallback(ImageViewPagerActivity imageviewpageractivity, File file1) {
		super();
		activity = imageviewpageractivity;
		file = file1;
	}

	/**
	 * Progress updates are ignored, so the user sees only the final outcome.
	 */
	@Override
	public void a(long l, long l1) {
	}

	public void a(Throwable throwable, String s) {
		super.a(throwable, s);
		Toast.makeText(activity.getApplicationContext(), "下载失败", 0).show();
	}

	public void a(Object obj) {
		super.a(obj);
		Toast.makeText(activity.getApplicationContext(), "已保存到：" + file.getAbsolutePath(), 0).show();
	}

}
