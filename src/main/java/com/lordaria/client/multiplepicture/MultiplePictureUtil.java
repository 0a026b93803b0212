package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the scaled copies of the picked pictures that the publish tasks upload: each is saved as
 * savePath + name + ".JPEG" and the folder is emptied when a selection is dropped or sent.
 */
public class MultiplePictureUtil {

	public static String savePath = Environment.getExternalStorageDirectory() + "/1A/formats/";

	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(savePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f = new File(savePath, picName + ".JPEG");
			if (f.exists()) {
				f.delete();
			}
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteFile(String fileName) {
		File file = new File(savePath + fileName);
		if (file.isFile()) {
			file.delete();
		}
	}

	public static void clearCache() {
		File dir = new File(savePath);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
		dir.delete();
	}
}
