package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

/**
 * Puts an album's cover on its cell when the cell still shows that album.
 */
class BucketThumbCallback implements ImageLoader.ImageLoadCallback {
	final BucketAdapter adapter;

	BucketThumbCallback(BucketAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView != null && bitmap != null) {
			String url = (String) params[0];
			if (url != null && url.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			} else {
				Log.e(adapter.tag, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.tag, "callback, bmp null");
		}
	}
}
