package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the picker's grid pictures off the UI thread: the thumbnail when there is one, else the
 * picture itself scaled down; keeps what it decoded in a soft cache keyed by path.
 */
public class ImageLoader {

	/** Gets the decoded bitmap (null when it could not be read) and the source path it was asked for. */
	public interface ImageLoadCallback {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private static final int MAX_EDGE = 256;

	private final Handler handler = new Handler();
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	private Bitmap cached(String path) {
		if (path == null) {
			return null;
		}
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(path);
			return ref != null ? ref.get() : null;
		}
	}

	public void displayImage(final ImageView imageView, final String thumbPath,
			final String sourcePath, final ImageLoadCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final String path = !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
		Bitmap bmp = cached(path);
		if (bmp != null) {
			if (callback != null) {
				callback.imageLoad(imageView, bmp, sourcePath);
			}
			return;
		}
		imageView.setImageBitmap(null);
		new Thread() {
			@Override
			public void run() {
				Bitmap loaded = decode(path);
				if (loaded == null && path != sourcePath && !TextUtils.isEmpty(sourcePath)) {
					loaded = decode(sourcePath);
				}
				if (loaded != null) {
					synchronized (cache) {
						cache.put(path, new SoftReference<Bitmap>(loaded));
					}
				}
				final Bitmap result = loaded;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoad(imageView, result, sourcePath);
						}
					}
				});
			}
		}.start();
	}

	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / sample > MAX_EDGE || options.outHeight / sample > MAX_EDGE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
