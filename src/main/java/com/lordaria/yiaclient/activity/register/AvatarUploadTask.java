/*
 * Uploads an avatar file on a background thread and, on success, shows the in-memory bitmap with
 * rounded corners in the first registration guide step. The task stores a new UserEngine on the
 * activity so onPostExecute can read its result and error fields after a failure.
 */
package com.lordaria.yiaclient.activity.register;

import android.graphics.Bitmap;

import com.lordaria.client.engine.UserEngine;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.io.File;

class AvatarUploadTask extends BaseActivity.BaseAsyncTask<File, Void, Boolean> {
    private final RegisterGuideSetupOneActivity activity;
    /**
     * The bitmap is held only for display after the upload; the file actually sent is passed
     * separately to execute.
     */
    private final Bitmap avatar;

    AvatarUploadTask(RegisterGuideSetupOneActivity activity, Bitmap bitmap) {
        // The qualified super call binds this task to the activity, because BaseAsyncTask is an
        // inner class of BaseActivity.
        activity.super();
        this.activity = activity;
        avatar = bitmap;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        activity.userEngine = new UserEngine(activity.getApplicationContext());
        // Only the first file is uploaded; any further arguments are ignored.
        return activity.userEngine.uploadAvatar(files[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            activity.avatarView.setImageBitmap(ImageUtil.roundCorners(avatar, 8));
        } else {
            // With result code 4 the shared error dialog is skipped, but the failure toast below
            // still appears.
            if (activity.userEngine.getResultCode() != 4) {
                activity.showError(activity, activity.userEngine.getResultCode(), activity.userEngine.getErrorCode(),
                        activity.userEngine.getTitle(), activity.userEngine.getMessage());
            }
            DialogHelper.showToast(activity.getApplicationContext(), "上传头像失败");
        }
    }
}
