/*
 * When the profile image finishes loading, builds the share bitmap and signals the activity to
 * share. A null image is replaced by the bitmap named ic_launcher. That image and the shortcut
 * icon are each cut to 144 by 144 thumbnails and merged into activity.shareBitmap, and then
 * message 100 is sent to the handler. Failure and cancellation do nothing, so no share message is
 * sent in those cases.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.lordaria.client.util.ImageUtil;

class ShareImageLoadListener implements ImageLoadingListener {

    final HomePageActivity activity;


    ShareImageLoadListener(HomePageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Bitmap bitmap = loadedImage;
        if (bitmap == null) {
            bitmap = ImageUtil.getBitmapByName(activity, "ic_launcher");
        }
        bitmap = com.lordaria.client.util.BitmapUtils.extractThumbnail(bitmap,
            144, 144);

        Bitmap icon = com.lordaria.client.util.BitmapUtils.extractThumbnail(ImageUtil.getBitmapByName(activity, "lordaria_icon_shortcut"),
            144, 144);
        activity.shareBitmap = ImageUtil.combineBitmaps(bitmap, icon);
        activity.handler.sendEmptyMessage(100);
    }


    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
