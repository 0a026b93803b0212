/*
 * Starts the photo source chosen in a dialog for SettingUserJiugonggeTupianActivity. A `which` of
 * 0 launches the camera, and any other value starts a gallery pick with crop. Both write to the
 * activity's photoFile and return under request codes 100 and 101. With no SD card available, only
 * a toast is shown.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordaria.client.util.DialogHelper;

class AvatarPickerListener implements DialogInterface.OnClickListener {
	final SettingUserJiugonggeTupianActivity activity;
	
	AvatarPickerListener(SettingUserJiugonggeTupianActivity jiugonggeActivity) {
		activity = jiugonggeActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.app.isSdCardAvailable()) {
			if (which == 0) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
				intent.putExtra("output", Uri.fromFile(activity.photoFile));
				activity.startActivityForResult(intent, 100);
			} else {
				Intent intent2 = new Intent("android.intent.action.PICK");
				intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				intent2.putExtra("output", Uri.fromFile(activity.photoFile));
				intent2.putExtra("crop", "true");
				// The crop ratio and the output size are both 320 by 548, so the cropped result
				// keeps that portrait shape.
				intent2.putExtra("aspectX", 320);
				intent2.putExtra("aspectY", 548);
				intent2.putExtra("outputX", 320);
				intent2.putExtra("outputY", 548);
				activity.startActivityForResult(intent2, 101);
			}
		} else {
			DialogHelper.showToast(activity.context, "SD卡不可用");
		}
	}
}
