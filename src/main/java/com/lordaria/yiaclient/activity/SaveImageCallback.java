/*
 * Reports the end of an image download with a short toast: a failure notice, or on success the
 * absolute path of the saved file. targetFile is used only to build that path text, and progress
 * updates are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import java.io.File;

class SaveImageCallback extends net.tsz.afinal.http.AjaxCallBack {
    final PicZoomActivity activity;
    final File targetFile;

    SaveImageCallback(PicZoomActivity activity, File file) {
        this.activity = activity;
        targetFile = file;
    }

    @Override
    public void onLoading(long current, long count) {
    }

    @Override
    public void onFailure(Throwable throwable, String error) {
        // The superclass handler runs before the toast in both failure and success.
        super.onFailure(throwable, error);
        Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        Toast.makeText(activity.getApplicationContext(), "已保存到：" + targetFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }
}
