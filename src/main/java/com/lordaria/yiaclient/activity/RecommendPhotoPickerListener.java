package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The picture-source dialog of SettingUserTuijianTupianActivity: 0 takes a photo into photoFile
 * (request 100, cropped afterwards), any other item picks one from the album cropped to 320x548
 * into photoFile (request 101).
 */
class RecommendPhotoPickerListener implements DialogInterface.OnClickListener {
	final SettingUserTuijianTupianActivity activity;

	RecommendPhotoPickerListener(SettingUserTuijianTupianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 320);
			intent.putExtra("aspectY", 548);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 548);
			activity.startActivityForResult(intent, 101);
		}
	}
}
