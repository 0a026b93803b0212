package com.lordaria.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public class BitmapUtils {
	/**
	 * Decodes in two passes. The first pass reads only the size. The second decodes in RGB_565,
	 * scaled down to about 810000 pixels. Returns null on a bad file or out of memory.
	 */
	public static Bitmap decodeFile(String pathName) {
		Bitmap result = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(pathName, opts);
			if (!opts.mCancel && opts.outWidth != -1 && opts.outHeight != -1) {
				opts.inSampleSize = BitmapUtils.calculateInSampleSize(opts, -1,
						810000);
				opts.inJustDecodeBounds = false;
				opts.inDither = false;
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				result = BitmapFactory.decodeFile(pathName, opts);
			}

		} catch (OutOfMemoryError e) {
			Logger.info("oom", "Got oom exception ");
		}

		return result;
	}

	public static int calculateInSampleSize(
			BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int result = computeSampleSize(options, minSideLength, maxNumOfPixels);
		// Results up to 8 are rounded up to a power of two: 3 becomes 4 and 5 becomes 8. Larger
		// results are rounded up to a multiple of 8: 9 becomes 16.
		if (result <= 8) {
			int sampleSize = 1;
			while (true) {
				if (sampleSize >= result) {
					result = sampleSize;
					break;
				}
				sampleSize <<= 1;
			}
		} else {
			result = 8 * ((7 + result) / 8);
		}

		return result;
	}

	private static int computeSampleSize(BitmapFactory.Options opts,
			int minSideLength, int maxNumOfPixels) {

		double w = opts.outWidth;
		double h = opts.outHeight;
		// The pixel cap gives ceil(sqrt(w*h/max)). For example, 2000x1500 with a cap of 810000
		// gives ceil(1.92), which is 2.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : ((int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels)));
		int upperBound = (minSideLength == -1) ? 128 : ((int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength)));
		int finalBound = (upperBound < lowerBound) ? lowerBound : upperBound;
		int initialSize = lowerBound;
		// A value of -1 means the limit is unused. With neither limit set, no scaling is applied.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			initialSize = 1;
		} else if (minSideLength != -1) {
			initialSize = finalBound;
		}

		return initialSize;
	}

	public static Bitmap extractThumbnail(Bitmap bitmap, int width,
			int height) {
		return ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}
}
