package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

/**
 * Puts a loaded picture on its grid cell when the cell still shows that picture.
 */
class GridImageLoadCallback implements ImageLoader.ImageLoadCallback {
	final MultiplePictureAdapter adapter;

	GridImageLoadCallback(MultiplePictureAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView != null && bitmap != null) {
			String url = (String) params[0];
			if (url != null && url.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			} else {
				Log.e(adapter.className, "callback, bmp not match");
			}
		} else {
			Log.e(adapter.className, "callback, bmp null");
		}
	}
}
