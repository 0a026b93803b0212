/*
 * Static selection state shared by the picker screens: the size limit, the preview index, a
 * one-shot confirm flag and two lists of picked bitmaps and paths. It also holds a helper that
 * decodes a picture at reduced size.
 */
package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectionState {
	public static int maxCount = 8;
	public static int currentIndex = 0;
	public static boolean clickable = true;
	public static int tag;

	public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	public static List<String> selectedPaths = new ArrayList<String>();

	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
	 * power-of-two sample size chosen so that neither edge exceeds 1000 pixels. For a 4000x3000
	 * image the shift reaches 2, which gives inSampleSize 4 and roughly 1000x750.
	 */
	public static Bitmap decodeSampledBitmap(String srcPath) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(
				new FileInputStream(new File(srcPath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		final int maxImageEdge = 1000;
		int sampleSize = 0;
		while (options.outWidth >> sampleSize > maxImageEdge
				|| options.outHeight >> sampleSize > maxImageEdge)
			++sampleSize;

		// Reopened because the bounds pass has already consumed the first stream.
		bis = new BufferedInputStream(new FileInputStream(new File(srcPath)));
		options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		return bm;
	}

	/**
	 * maxCount, clickable and tag keep their current values.
	 */
	public static void clear() {
		selectedBitmaps.clear();
		selectedPaths.clear();
		currentIndex = 0;
	}

}
