/*
 * Confirm handler of the delete-image dialog on the info screen. It starts the deletion task only
 * when the activity has an imageHelper.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class DeleteImageDialogListener implements DialogInterface.OnClickListener {
    final TupianInfoActivity activity;

    DeleteImageDialogListener(TupianInfoActivity tupianinfoactivity) {
        activity = tupianinfoactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // With a null imageHelper the click does nothing and no task is created.
        if (activity.imageHelper != null) {
            (new TupianInfoDeleteImageTask(this)).executeProxy(activity, new Void[0]);
        }
    }
}
