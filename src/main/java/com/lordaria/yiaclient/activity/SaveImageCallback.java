package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import java.io.File;

/**
 * Reports the result of saving an image to targetFile with a short toast.
 */
class SaveImageCallback extends net.tsz.afinal.d.a_2 {
    final PicZoomActivity activity;
    final File targetFile;

    SaveImageCallback(PicZoomActivity activity, File file) {
        this.activity = activity;
        targetFile = file;
    }

    @Override
    public void a(long current, long count) {
    }

    @Override
    public void a(Throwable throwable, String error) {
        super.a(throwable, error);
        // The superclass is called first so its own failure handling still runs.
        Toast.makeText(activity.getApplicationContext(), "下载失败", 0).show();
    }

    @Override
    public void a(Object t) {
        super.a(t);
        // Shows the absolute path so the user can find the saved file.
        Toast.makeText(activity.getApplicationContext(), "已保存到：" + targetFile.getAbsolutePath(), 0).show();
    }
}
