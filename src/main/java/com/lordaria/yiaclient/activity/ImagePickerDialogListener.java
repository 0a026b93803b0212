/*
 * Acts on the item chosen in the image options dialog. Index 0 starts the camera and index 1
 * starts the gallery picker; both first clear activity.imageFile and pass it as EXTRA_OUTPUT. They
 * use request codes 100 and 101. Index 2 removes the current image, and any other index dismisses
 * the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 选择操作的监听器
 * 
 */
class ImagePickerDialogListener implements DialogInterface.OnClickListener {
	final SendAudioImageActivity activity;

	ImagePickerDialogListener(SendAudioImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		// i is the index of the chosen dialog item, starting at 0.
		if (i == 0) {
			// 拍照
			activity.app.clearFile(activity.imageFile);
			Intent newIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			newIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.imageFile));
			activity.startActivityForResult(newIntent, 100);
		} else if (i == 1) {
			// 相册
			activity.app.clearFile(activity.imageFile);
			Intent intent = new Intent("android.intent.action.PICK");
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(activity.imageFile));
			activity.startActivityForResult(intent, 101);
		} else if (i == 2) {
			// 清除上次选中的图片
			activity.pictureButton.setVisibility(View.VISIBLE);
			// The grey background, null bitmap and visible picture button return the image slot to
			// its empty look.
			activity.imageView.setBackgroundColor(0xFFF6F6F6);
			activity.imageView.setImageBitmap(null);
			activity.app.clearFile(activity.imageFile);
		} else {
			activity.imageOptionsDialog.dismiss();
		}
	}
}
