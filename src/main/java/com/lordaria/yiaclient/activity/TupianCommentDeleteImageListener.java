/*
 * Dialog button handler that starts a DeleteImageTask through executeProxy with no parameters, but
 * only when the activity has an image loaded.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class TupianCommentDeleteImageListener implements DialogInterface.OnClickListener {

    final TupianCommentActivity activity;

    TupianCommentDeleteImageListener(TupianCommentActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (activity.image != null) {
            new DeleteImageTask(this).executeProxy(activity, new Void[0]);
        }
    }

}
