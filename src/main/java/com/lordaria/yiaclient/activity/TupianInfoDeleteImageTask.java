package com.lordaria.yiaclient.activity;

import android.content.Intent;

import com.lordaria.client.bean.Image;
import com.lordaria.client.task.NetworkAsyncTask;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DialogHelper;

/**
 * Deletes the current image in the background.
 */
class TupianInfoDeleteImageTask extends NetworkAsyncTask {
    final DeleteImageDialogListener listener;

    TupianInfoDeleteImageTask(DeleteImageDialogListener deleteimagedialoglistener) {
        listener = deleteimagedialoglistener;
    }

    protected Boolean deleteInBackground(Void... avoid) {
        // Reads position from the activity, so the image deleted is the one on screen when the
        // task runs.
        Image image = listener.activity.images != null ? (Image) listener.activity.images
                .get(listener.activity.position) : listener.activity.singleImage;
        return listener.activity.imageHelper
                .deleteImage(image.getImgid());
    }

    protected void onDeleteResult(Boolean boolean1) {
        // The same position index is also removed from imageUrls.
        if (boolean1.booleanValue()) {
            if (listener.activity.imageUrls != null)
                listener.activity.imageUrls.remove(listener.activity.position);
            listener.activity.pagerAdapter.notifyDataSetChanged();
            DialogHelper.showToast(
                    listener.activity.getApplicationContext(),
                    "已删除");
            Intent intent = new Intent();
            intent.putExtra("isDelete", true);
            // Result code 17 with isDelete tells the caller to refresh its list.
            listener.activity.setResult(17, intent);
            ActivityStack.getInstance().removeActivity(listener.activity);
            listener.activity.overridePendingTransition(
                    R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            DialogHelper.showToast(
                    listener.activity.getApplicationContext(),
                    "删除失败");
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return deleteInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onDeleteResult((Boolean) obj);
    }
}
