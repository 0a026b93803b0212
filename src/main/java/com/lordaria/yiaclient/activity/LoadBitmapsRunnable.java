/*
 * Background loader that works through SelectionState.selectedPaths from currentIndex onward. It
 * decodes each picture, appends it to selectedBitmaps and saves a copy. It sends what 1 to the
 * adapter's uiHandler after each picture and once more at the end.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;

import java.io.IOException;

class LoadBitmapsRunnable implements Runnable
{
	final SendPhotoActivity.PhotoGridAdapter owner;

	LoadBitmapsRunnable(SendPhotoActivity.PhotoGridAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// The loop ends only when currentIndex equals the list size exactly. currentIndex and the
		// lists are static SelectionState fields that the publish tasks and grid listeners also
		// read.
		while (SelectionState.currentIndex != SelectionState.selectedPaths.size())
		{
			Bitmap bitmap;
			try
			{
				String path = SelectionState.selectedPaths.get(SelectionState.currentIndex);
				System.out.println(path);
				bitmap = SelectionState.decodeSampledBitmap(path);
				SelectionState.selectedBitmaps.add(bitmap);
				// Takes the base file name, e.g. "/sdcard/DCIM/a.b.jpg" gives "a.b".
				String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
				MultiplePictureUtil.saveBitmap(bitmap, name + "");
				// currentIndex advances after a successful save. An IOException also advances it,
				// so the same path is not tried again.
				SelectionState.currentIndex++;
				Message msg = new Message();
				msg.what = 1;
				owner.uiHandler.sendMessage(msg);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				SelectionState.currentIndex++;
			}
		}
		// This final what 1 is sent even when no path was left to load.
		Message msg = new Message();
		msg.what = 1;
		owner.uiHandler.sendMessage(msg);
	}
}
