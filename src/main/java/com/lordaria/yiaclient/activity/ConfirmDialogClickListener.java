/*
 * Confirm button of the photo-source popup: it resets the shared multiple-picture selection and
 * cache, then starts photo capture through the popup's activity and closes the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.multiplepicture.MultiplePictureUtil;
import com.lordaria.client.multiplepicture.SelectionState;

class ConfirmDialogClickListener implements View.OnClickListener {

    final TupianActivity1.PhotoSourcePopup dialog;
    final TupianActivity1 activity;

    ConfirmDialogClickListener(TupianActivity1.PhotoSourcePopup parent, TupianActivity1 activity) {
        dialog = parent;
        this.activity = activity;
    }

    public void onClick(View v) {
        // Selection state is static and shared, so it is made clickable again and emptied before a
        // new capture starts.
        SelectionState.clickable = true;
        SelectionState.clear();
        MultiplePictureUtil.clearCache();

        dialog.activity.capturePhoto();
        dialog.dismiss();
    }

}
