/*
 * Decodes every selected path from SelectionState.currentIndex to the end of selectedPaths, adds
 * each bitmap to selectedBitmaps and saves a copy, then signals the owner's handler with what 1 so
 * the grid redraws. currentIndex is shared state and moves past every path, so a later run handles
 * only newly added paths.
 */
package com.lordaria.yiaclient.activity.job;

import android.graphics.Bitmap;
import android.os.Message;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;

import java.io.IOException;

class PhotoLoadRunnable implements Runnable {

	final SendRecruitingWorkDetailActivity.PhotoGridAdapter owner;
	
	PhotoLoadRunnable(SendRecruitingWorkDetailActivity.PhotoGridAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		while (SelectionState.currentIndex != SelectionState.selectedPaths
				.size()) {

			String path;
			try {
				path = SelectionState.selectedPaths
						.get(SelectionState.currentIndex);
				System.out.println(path);

				Bitmap temp = SelectionState.decodeSampledBitmap(path);
				SelectionState.selectedBitmaps.add(temp);
				// The saved name is the file name without its directory or extension:
				// "/a/b/photo1.jpg" becomes "photo1". The bitmap is already in selectedBitmaps, so
				// it stays there even if this save throws.
				MultiplePictureUtil
						.saveBitmap(
								temp,
								""
										+ path.substring(
												path.lastIndexOf("/") + 1,
												path.lastIndexOf(".")));
				// The index advances after a successful save. On an IOException it advances in
				// the catch, so the path is not tried again.
				SelectionState.currentIndex++;

				Message msg = new Message();
				msg.what = 1;
				owner.handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				SelectionState.currentIndex++;
			}
		}

		Message msg = new Message();
		msg.what = 1;
		owner.handler.sendMessage(msg);
	}
}
