/*
 * Decodes the paths in SelectionState.selectedPaths starting at the shared static cursor
 * currentIndex. Each bitmap is appended to selectedBitmaps and saved. The runnable posts what=1 to
 * the adapter's handler after each image and once more after the loop. Because the cursor is
 * shared, a later run resumes where the last one stopped.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;

import java.io.IOException;

class ImagePreloadRunnable implements Runnable {
	final SendTextImageActivity.ImageGridAdapter owner;

	ImagePreloadRunnable(SendTextImageActivity.ImageGridAdapter adapter) {
		this.owner = adapter;
	}

	public void run() {
		while (SelectionState.currentIndex != SelectionState.selectedPaths.size()) {
			try {
				String path = SelectionState.selectedPaths.get(SelectionState.currentIndex);
				System.out.println(path);
				Bitmap bitmap = SelectionState.decodeSampledBitmap(path);
				SelectionState.selectedBitmaps.add(bitmap);
				// The save name is the text between the last "/" and the last "."; for example,
				// "/a/pic.jpg" gives "pic".
				MultiplePictureUtil.saveBitmap(bitmap, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
				// The cursor moves on after the bitmap is stored. An IOException also moves it on,
				// so the path is not tried again.
				SelectionState.currentIndex += 1;
				Message message = new Message();
				message.what = 1;
				owner.handler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
				SelectionState.currentIndex += 1;
			}
		}
		Message message = new Message();
		message.what = 1;
		owner.handler.sendMessage(message);
	}
}
