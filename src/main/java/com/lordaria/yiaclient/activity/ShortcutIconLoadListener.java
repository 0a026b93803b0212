/*
 * Builds the fragment's share bitmap once an image load completes. The loaded picture, or the
 * app's ic_launcher if none arrived, is reduced to a 144x144 thumbnail. That thumbnail is combined
 * with the lordaria_icon_shortcut overlay at the same size. The result goes into host.shareBitmap,
 * and message 100 is sent to host.messageHandler. Failed, cancelled or started loads do nothing,
 * so no message is sent.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.lordaria.client.util.ImageUtil;

class ShortcutIconLoadListener
    implements ImageLoadingListener
{

    final ActorModuleHomeFragment host;

    ShortcutIconLoadListener(ActorModuleHomeFragment fragment)
    {
        host = fragment;
    }

    public void onLoadingCancelled(String s, View view)
    {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        if(bitmap == null)
            bitmap = ImageUtil.getBitmapByName(host.homeActivity, "ic_launcher");
        // The loaded bitmap's thumbnail is taken before the variable is reused for the overlay, so
        // both inputs to combineBitmaps are 144x144.
        Bitmap bitmap1 = com.lordaria.client.util.BitmapUtils.extractThumbnail(bitmap, 144, 144);
        bitmap = com.lordaria.client.util.BitmapUtils.extractThumbnail(ImageUtil.getBitmapByName(host.homeActivity, "lordaria_icon_shortcut"), 144, 144);
        host.shareBitmap = ImageUtil.combineBitmaps(bitmap1, bitmap);
        host.messageHandler.sendEmptyMessage(100);
    }

    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason reason)
    {
    }

    public void onLoadingStarted(String s, View view)
    {
    }
}
