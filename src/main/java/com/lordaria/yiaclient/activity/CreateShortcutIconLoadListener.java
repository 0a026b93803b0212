package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.lordaria.client.util.ImageUtil;

class CreateShortcutIconLoadListener implements ImageLoadingListener {

    final CreateShortcutActivity activity;

    CreateShortcutIconLoadListener(CreateShortcutActivity activity) {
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
        // Falls back to the launcher icon when no image came back, so a shortcut icon is always
        // built.
        if (loadedImage == null) {
            loadedImage = ImageUtil.getBitmapByName(activity, "ic_launcher");
        }
        // The image and the overlay are both resized to iconSize before combining, so the two
        // layers line up.
        loadedImage = com.lordaria.client.util.BitmapUtils.extractThumbnail(loadedImage, activity.iconSize, activity.iconSize);
        Bitmap shortcutBitmap = ImageUtil.getBitmapByName(activity, "lordaria_icon_shortcut");
        shortcutBitmap = com.lordaria.client.util.BitmapUtils.extractThumbnail(shortcutBitmap, activity.iconSize, activity.iconSize);
        loadedImage = ImageUtil.combineBitmaps(loadedImage, shortcutBitmap);
        // Kept on the activity so the composed bitmap can be used later, beyond this preview.
        activity.iconBitmap = loadedImage;
        activity.iconView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
