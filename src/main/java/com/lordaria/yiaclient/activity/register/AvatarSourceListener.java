/*
 * Answers the avatar source dialog in step four. Item 0 opens the camera, and any other item opens
 * the image picker with cropping; both target the activity's photoFile. When storage is
 * unavailable, it only shows a toast saying the SD card cannot be used.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordaria.client.util.DialogHelper;

class AvatarSourceListener implements DialogInterface.OnClickListener {

    final RegisterYirenGuideSetupFourActivity activity;

    AvatarSourceListener(RegisterYirenGuideSetupFourActivity activity) {
        this.activity = activity;
    }

    /**
     * 从相册中选择或拍照  ，并加入到剪裁功能
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both branches write the result into activity.photoFile, so nothing is started when
        // storage is unavailable.
        if (activity.app.isSdCardAvailable()) {
            // which is the index of the tapped item, and only 0 selects the camera, so every item
            // after the first goes to the picker.
            if (which == 0) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
                intent.putExtra("output", Uri.fromFile(activity.photoFile));
                activity.startActivityForResult(intent, 100);
            } else {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra("output", Uri.fromFile(activity.photoFile));
                intent.putExtra("crop", "true");
                // The aspect extras and the output extras use the same 320 by 548 values, so the
                // crop box and the requested output share one shape.
                intent.putExtra("aspectX", 320);
                intent.putExtra("aspectY", 548);
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 548);
                activity.startActivityForResult(intent, 101);
            }
        } else {
            DialogHelper.showToast(activity.context, "SD卡不可用");
        }
    }
}
