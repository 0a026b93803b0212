/*
 * Download callback for saving an image to a file. It shows a short toast on failure, and on
 * success a toast with the saved file's absolute path. Progress updates are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import java.io.File;

class ImageSaveCallback extends net.tsz.afinal.http.AjaxCallBack {
    final TupianInfoActivity activity;
    final File file;

    ImageSaveCallback(TupianInfoActivity tupianinfoactivity, File file1) {
        activity = tupianinfoactivity;
        file = file1;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        // The base callback runs first, then the toast. The application context keeps the toast
        // independent of the activity's window.
        super.onFailure(throwable, s);
        Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onLoading(long l, long l1) {
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // The message is the fixed prefix followed by the path of the file passed in at
        // construction.
        Toast.makeText(activity.getApplicationContext(),
                (new StringBuilder("已保存到：")).append(file.getAbsolutePath())
                        .toString(), Toast.LENGTH_SHORT).show();
    }
}
