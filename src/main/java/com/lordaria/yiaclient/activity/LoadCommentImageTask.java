/*
 * Fetches the image for the comment screen by pictureId in the background, then builds the screen
 * around it. On success it stores the image, shows a delete button in the title bar only when the
 * image belongs to the current user, creates the CommentAdapter and starts loading comments. On a
 * null result it shows the engine's error unless resultCode is 4.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.adapter.CommentAdapter;
import com.lordaria.client.bean.Image;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.ImageEngine;
import com.lordaria.client.task.NetworkAsyncTask;

class LoadCommentImageTask extends NetworkAsyncTask {

    final TupianCommentActivity activity;

    LoadCommentImageTask(TupianCommentActivity tca) {
        activity = tca;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadImage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showImage((Image) result);
    }

    protected void showImage(Image image) {
        super.onPostExecute(image);
        if (image != null) {

            // Any exception during setup, such as a null user id, is printed and leaves the
            // progress layout visible, because hiding it is the last step.
            try {
                activity.image = image;
                // Only the owner, matched against AppConfig.currentUserId, gets the delete button.
                if (activity.image.getU_id().equals(AppConfig.currentUserId)) {
                    activity.setTitleBar("", BaseActivity.ActionButton.DELETE.setVisible(true));
                } else {
                    activity.setTitleText("");
                }
                activity.adapter = new CommentAdapter(activity, activity.position, activity.images, activity.fromType);
                activity.adapter.setListeners(activity, activity, activity);
                // Comments are requested with the activity's current pageNo and pageSize and the
                // fetched image's imgid; the fourth argument is the fixed string "2".
                activity.loadComments(activity.pageNo, activity.pageSize, activity.image.getImgid(), "2");
                activity.progressLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // imageEngine is set in loadImage; a resultCode of 4 shows no dialog.
            if(activity.imageEngine.resultCode != 4) {
                //此处直接弹出对话框
                activity.showError(activity, activity.imageEngine.resultCode, activity.imageEngine.errorCode, activity.imageEngine.title, activity.imageEngine.message);
            }
        }
    }

    protected Image loadImage(Void... params) {
        activity.imageEngine = new ImageEngine(activity.getApplicationContext());
        return activity.imageEngine.getImage(activity.pictureId);
    }

}
